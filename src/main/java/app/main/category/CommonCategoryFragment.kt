/*
 * Subclasses supply categoryFragmentFactory. setCategoryList rebuilds the tab strip and the pager
 * from one list, and a selection from either goes through selectCategory, which marks the tab and
 * emits the category to the activity-scoped CategoryViewModel. The config and hot-series helpers
 * load data for subclasses and hand it over only while the view exists. Play-card events go out on
 * the global ZaltalinEvent flow, not through the view model.
 */
package app.main.category

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.base.BaseBindingFragment
import app.binding.FragmentMainCategoryBinding
import app.category.CategoryViewModel
import app.widget.Item
import app.zaltalin.ZaltalinEvent
import app.zaltalin.ZaltalinUtil
import cn.jufeng66.leshua.R
import kotlinx.coroutines.suspendCancellableCoroutine
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.AppConfig
import renvoro.cn.xiafan.data.entity.ZaltalinCategory
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import utils.ResourceUtils
import kotlin.coroutines.resume

/**
 * A tab of categories: the scroll-search banner, one tab per category and the pages that
 * categoryFragmentFactory makes for them.
 */
abstract class CommonCategoryFragment : BaseBindingFragment<FragmentMainCategoryBinding>() {

    /**
     * Called with the page position and its tab item whenever the pager needs a new page.
     */
    protected abstract val categoryFragmentFactory: (Int, Item<ZaltalinCategory>) -> Fragment

    /**
     * Scoped to the activity, so every tab page and the activity share one instance.
     */
    private val categoryViewModel: CategoryViewModel by activityViewModels()

    /**
     * Set only by setCategoryList; the pager adapter reads it for its count and pages, so tabs and
     * pages always match.
     */
    var categoryItems: List<Item<ZaltalinCategory>> = emptyList()
        private set

    override fun createBinding(inflater: LayoutInflater): FragmentMainCategoryBinding =
        FragmentMainCategoryBinding.inflate(inflater)

    /** Runs block with the app config freshly loaded (fallback() when none ever loaded), while the view lives. */
    protected fun launchAchLifecycle(fallback: () -> AppConfig, block: (AppConfig) -> Unit) {
        // The config is read back from the data source once the load ends; the view check drops
        // answers that arrive after the view is gone.
        DataSource.instance.loadAppConfig {
            if (view != null && !isDestroyed()) block(DataSource.instance.getAppConfig() ?: fallback())
        }
    }

    /** Loads the configured hot series (up to 20, shuffled) into the shared model. */
    protected suspend fun refreshDouyinHots(config: ZaltalinConfig?) {
        // Shuffled before the cut, so each refresh picks a different set: 35 configured hots give
        // 20 random ones, 12 give all 12 reordered, and no config gives null.
        val hots = config?.douyin_hots?.shuffled()?.take(20)
        // Bridges the callback loader into the coroutine; a failure resumes with null, so the
        // model keeps its previous list.
        val list = suspendCancellableCoroutine<List<renvoro.cn.xiafan.data.entity.Zaltalin>?> { cont ->
            ZaltalinUtil.loadHotZaltalin(this, hots, { _, _ -> cont.resume(null) }) { cont.resume(it) }
        }
        if (list != null) categoryViewModel.hotZaltalin.value = list
    }

    /** One tab per category; a null or empty list leaves the tabs as they are. */
    fun setCategoryList(list: List<ZaltalinCategory>?) {
        // Without a view there is no binding to build tabs in, so the call is dropped.
        if (list.isNullOrEmpty() || view == null) return
        categoryItems = list.map { Item(it.name, it) }
        // Old tabs are cleared, so a repeated call does not stack a second set.
        binding.llTabs.removeAllViews()
        categoryItems.forEachIndexed { index, item ->
            binding.llTabs.addView(TextView(requireContext()).apply {
                text = item.title
                gravity = Gravity.CENTER
                setPadding(ResourceUtils.dpToPx(12), 0, ResourceUtils.dpToPx(12), 0)
                // A colour state list, so the text colour follows the isSelected flag set in
                // selectCategory.
                setTextColor(resources.getColorStateList(R.color.main_tab_text, null))
                // Tapping a tab moves the pager, which in turn fires onPageSelected.
                setOnClickListener { binding.vpCategory.currentItem = index }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // A new adapter on each call; only the visible page is resumed.
        binding.vpCategory.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = categoryItems.size
            override fun getItem(position: Int): Fragment = categoryFragmentFactory(position, categoryItems[position])
        }
        // Cleared first, so rebuilding the list does not leave two listeners emitting twice.
        binding.vpCategory.clearOnPageChangeListeners()
        binding.vpCategory.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectCategory(position)
        })
        // Setting the adapter does not report the current page as selected, so the first selection
        // is made here.
        selectCategory(binding.vpCategory.currentItem)
    }

    /** A hidden tab's play cards stop; shown again, they play again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The same event goes out whether the tab was hidden or shown.
        sendEvent(ZaltalinEvent.Action.CheckAvailable)
    }

    private fun selectCategory(position: Int) {
        // Only the tab at position is marked; a position past the tabs marks none.
        for (i in 0 until binding.llTabs.childCount) binding.llTabs.getChildAt(i).isSelected = i == position
        // getOrNull sends null when the position has no category.
        categoryViewModel.categoryChanged.tryEmit(categoryItems.getOrNull(position)?.category())
    }
}

/** Tells the players of the category lists what happened. */
fun Fragment.sendEvent(event: ZaltalinEvent) {
    // The flow has 16 extra buffer slots, so tryEmit never suspends; when collectors lag and the
    // buffer is full, the event is dropped.
    ZaltalinEvent.events.tryEmit(event)
}

/**
 * Wraps a bare action in ActionEvent.
 */
fun Fragment.sendEvent(action: ZaltalinEvent.Action) = sendEvent(ZaltalinEvent.ActionEvent(action))
