/*
 * Builds one text tab per ViewPager page and keeps tab and page in step both ways: a tab tap sets
 * the page, and a page change marks its tab.
 */
package cps.shop

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.jufeng66.leshua.R
import utils.ResourceUtils

/**
 * A row of tabs, one per page of a ViewPager, titled with its page titles; a tap shows that page.
 */
class ShopTabLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = select(position)
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        // Clearing the tabs and the listener first makes a repeat call replace the old tabs and
        // listener instead of adding to them.
        removeAllViews()
        viewPager.removeOnPageChangeListener(pageListener)
        // Without an adapter the row stays empty and no listener is attached.
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(ResourceUtils.dp2px(12), 0, ResourceUtils.dp2px(12), 0)
                // A colour state list, so the text colour can follow the isSelected flag that
                // select sets.
                setTextColor(ContextCompat.getColorStateList(context, R.color.main_tab_text))
                setOnClickListener { viewPager.currentItem = i }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        viewPager.addOnPageChangeListener(pageListener)
        // onPageSelected does not fire for the page already shown, so that tab is marked here.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        // For position 1 of three tabs, only the second tab is selected. The tabs are fixed at
        // setup, so later changes to the adapter are not reflected.
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
