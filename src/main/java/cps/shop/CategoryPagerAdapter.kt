/*
 * Pairs each category fragment with its category by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, so each
 * CategoryFragment loads when its page is first shown.
 */
package cps.shop

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import renvoro.cn.xiafan.distribution.bean.response.Category

/**
 * One page per category, titled with the category's name.
 */
class CategoryPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<CategoryFragment>,
    private val categories: List<Category>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * fragments and categories are parallel lists. The count comes from fragments, so categories
     * needs at least as many entries.
     */
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = categories[position].name
}
