/*
 * Sets up the main category screen the first time it resumes inside a view pager, using three
 * launchAchLifecycle callbacks that each receive an AppConfig. The first refreshes hot data from
 * zaltalin_config and then emits Unit on the shared MainViewModel events. The second fills the
 * search banner from scroll_search. The third refreshes again and then supplies the category tab
 * list, either from the config or fetched through ZaltalinUtil, and CommonCategoryFragment builds
 * each tab page through categoryFragmentFactory.
 */
package app.main.category

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.main.MainViewModel
import app.helper.ShareHelper
import app.zaltalin.ZaltalinUtil
import app.widget.Item
import kotlinx.coroutines.launch
import renvoro.cn.xiafan.data.entity.AppConfig
import renvoro.cn.xiafan.data.entity.ZaltalinCategory

class MainCategoryFragment : CommonCategoryFragment() {

    /**
     * Scoped to the host activity, so events emitted here reach any other observer of the same
     * MainViewModel instance.
     */
    private val viewModel: MainViewModel by activityViewModels()

    // Creates the page fragment shown for each category tab
    override val categoryFragmentFactory: (Int, Item<ZaltalinCategory>) -> Fragment =
        { _, item -> MainCategoryZaltalinFragment(item.category()) }

    override fun onFirstResumeInViewPage() {
        super.onFirstResumeInViewPage()

        launchAchLifecycle(::AppConfig) { config ->
            lifecycleScope.launch {
                refreshDouyinHots(config.zaltalin_config)
                // Emitted only after refreshDouyinHots has returned, because both run in order
                // inside one coroutine.
                viewModel.events().emit(Unit)
            }
        }

        // Held outside the callback so the click listener reads the same list the adapter was
        // built from; a null list or an out-of-range position gives a null keyword through
        // getOrNull.
        var scrollSearchData: List<String>? = null
        launchAchLifecycle(::AppConfig) {
            scrollSearchData = it.zaltalin_config?.scroll_search
            binding.banner.addBannerLifecycleObserver(this@MainCategoryFragment)
                .setAdapter(SearchBannerAdapter(scrollSearchData))
                .setOnBannerListener { _, position ->
                    ShareHelper.requestSearch(this@MainCategoryFragment, keyword = scrollSearchData?.getOrNull(position))
                }
        }

        launchAchLifecycle(::AppConfig) { config ->
            lifecycleScope.launch {
                refreshDouyinHots(config.zaltalin_config)

                when {
                    // No categories configured: fetch them and use the titles as categories
                    config.zaltalin_config?.categorys.isNullOrEmpty() -> {
                        ZaltalinUtil.requestCategoryList(this@MainCategoryFragment) {
                            // A null result is passed on to setCategoryList as null; titles such
                            // as [a, b] become two ZaltalinCategory tabs.
                            setCategoryList(it?.map { title -> ZaltalinCategory(title) })
                        }
                    }
                    else -> setCategoryList(config.zaltalin_config?.categorys)
                }
            }
        }
    }
}
