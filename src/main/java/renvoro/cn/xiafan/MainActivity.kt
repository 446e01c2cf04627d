/*
 * Hosts four tab pages in one container. Each tab's fragment is created on its first selection,
 * tagged "tab" plus its index, and afterwards only shown or hidden rather than replaced, so each
 * page keeps its state. selectTab also sets each page's user-visible hint, and back first leaves a
 * full-screen player.
 */
package renvoro.cn.xiafan

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.base.BaseBindingActivity
import app.binding.ActivityMainBinding
import app.dialog.VipCouponsAdDialog
import app.category.CategoryViewModel
import app.follow.FollowZaltalinFragment
import app.main.category.MainCategoryFragment
import app.main.me.MainMeFragment
import cps.shop.ShopCpsFragment

/**
 * The main screen: a tab bar over the tab pages.
 */
class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    /**
     * Lazy because binding can only be used after the activity has created it. Each entry pairs a
     * tab view with a factory, which is called only when no fragment with that tag exists yet.
     */
    private val tabs: List<Pair<TextView, () -> Fragment>> by lazy {
        listOf(
            binding.tabCategory to { MainCategoryFragment() },
            binding.tabFollow to { FollowZaltalinFragment() },
            binding.tabShop to { ShopCpsFragment() },
            binding.tabMe to { MainMeFragment() },
        )
    }

    private val pageViewModel by viewModels<CategoryViewModel>()

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabs.forEachIndexed { index, (tab, _) -> tab.setOnClickListener { selectTab(index) } }
        // The first tab shows on launch.
        selectTab(0)
        // the coupon flies to the Me tab's VIP entry, or to the Me tab while another tab shows
        VipCouponsAdDialog.schedule(this) {
            supportFragmentManager.fragments.filterIsInstance<MainMeFragment>().firstOrNull { it.isVisible }?.binding?.tvOpenVip ?: binding.tabMe
        }
    }

    fun selectTab(index: Int) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        tabs.forEachIndexed { i, (tab, create) ->
            tab.isSelected = i == index
            val fragment = manager.findFragmentByTag("tab$i")
            when {
                // A selected page that does not exist yet is created and added; unselected pages
                // that were never created are left alone.
                i == index && fragment == null -> transaction.add(binding.flContainer.id, create(), "tab$i")
                i == index -> transaction.show(fragment!!)
                fragment != null -> transaction.hide(fragment)
            }
        }
        // commitNow, not commit, so the loop below already finds a page this transaction added;
        // that loop sets a hint only where it differs.
        transaction.commitNow()
        // As in a pager, a page learns from its user-visible hint that it is shown again or hidden.
        tabs.indices.forEach { i ->
            manager.findFragmentByTag("tab$i")?.takeIf { it.userVisibleHint != (i == index) }?.userVisibleHint = i == index
        }
    }

    /** Back leaves a tab's full-screen player first, then the app. */
    override fun onBackPressed() {
        if (pageViewModel.isFullScreen.value) pageViewModel.exitFullScreen() else super.onBackPressed()
    }
}
