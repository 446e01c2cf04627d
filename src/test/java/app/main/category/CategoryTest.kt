package app.main.category

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.category.ZaltalinAdapter
import app.search.SearchActivity
import com.bytedance.sdk.dp.DPSdk
import com.mtz.core.data.entity.UserInfo
import common.ItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renvoro.cn.xiafan.MainActivity
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.ZaltalinCategory
import renvoro.cn.xiafan.data.entity.ZaltalinCategoryItemStyle
import renvoro.cn.xiafan.view.LoadStateView
import server.AppServer
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        UserManager.update(null)
        waitFor { DPSdk.isStartSuccess() }
    }

    @After
    fun tearDown() {
        server.stop()
        DataSource.serverUrl = null
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", check())
    }

    private fun openPage(category: ZaltalinCategory): MainCategoryZaltalinFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = MainCategoryZaltalinFragment(category)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { adapter(page).data.isNotEmpty() || page.binding.lsv.state == LoadStateView.LoadState.Error }
        return page
    }

    private fun adapter(page: MainCategoryZaltalinFragment) = page.binding.recyclerView.adapter as ZaltalinAdapter

    private fun ids(page: MainCategoryZaltalinFragment) = adapter(page).data.mapNotNull { it.zaltalin?.id }

    private fun loadMore(page: MainCategoryZaltalinFragment) {
        val size = adapter(page).data.size
        adapter(page).loadMoreModule.loadMoreToLoading()
        waitFor { adapter(page).data.size > size || !adapter(page).loadMoreModule.isLoading }
    }

    @Test
    fun categoryContinuesWithTitleSearchSkippingShown() {
        val shown = listOf(7100006L, 7100007, 7100008, 7100009, 7100010, 7100017)
        assertEquals(shown, ids(openPage(ZaltalinCategory("古装", search = "女"))))
        // Shown again (a refresh), the category keeps its own series.
        assertEquals(shown, ids(openPage(ZaltalinCategory("古装", search = "女"))))
    }

    @Test
    fun recommendAndNewestPagesWithAdRowsAtTheInterval() {
        val page = openPage(ZaltalinCategory("推荐"))
        assertEquals(listOf(7100001L, 7100016, 7100009, 7100004), ids(page).take(4))
        loadMore(page)
        assertEquals(24, ids(page).size)
        val adRows = adapter(page).data.withIndex().filter { it.value.type == ItemType.AD }.map { it.index }
        assertEquals(listOf(12, 25), adRows)
        loadMore(page)
        assertEquals(24, ids(page).size)

        val newest = openPage(ZaltalinCategory("最新"))
        assertEquals((7100001L..7100020L).toList(), ids(newest))
    }

    @Test
    fun adRowsVanishForVipWhenStrategyDisablesVipAds() {
        UserManager.update(UserInfo(id = "1", vip_type = 2, is_tourist = false))
        val page = openPage(ZaltalinCategory("推荐"))
        assertEquals(20, adapter(page).data.size)
        assertTrue(adapter(page).data.none { it.type == ItemType.AD })
    }

    @Test
    fun itemStylesApplyAtGlobalPositionsAcrossPages() {
        val styles = listOf(ZaltalinCategoryItemStyle(2, 1), ZaltalinCategoryItemStyle(21, 2))
        val page = openPage(ZaltalinCategory("推荐", item_styles = styles))
        loadMore(page)
        val types = adapter(page).data.filter { it.type != ItemType.AD }.map { it.type }
        assertEquals(ItemType.PlayCard, types[2])
        assertEquals(ItemType.PlayAndDescCard, types[21])
        assertEquals(22, types.count { it == ItemType.Zaltalin })
    }

    @Test
    fun sdkNotStartedErrorReachesThePage() {
        val started = DPSdk::class.java.getDeclaredField("started").apply { isAccessible = true }
        started.setBoolean(null, false)
        try {
            val page = openPage(ZaltalinCategory("推荐"))
            assertEquals(LoadStateView.LoadState.Error, page.binding.lsv.state)
            assertEquals("DPSdk not start success", page.binding.lsv.binding.tvError.text.toString())
        } finally {
            started.setBoolean(null, true)
        }
    }

    @Test
    fun categoryListFallsBackToSdkCategories() {
        server.appConfig().getAsJsonObject("zaltalin_config").remove("categorys")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MainCategoryFragment>().single()
        waitFor { tab.categoryItems.isNotEmpty() }
        assertEquals(listOf("都市", "古装", "甜宠", "逆袭", "悬疑"), tab.categoryItems.map { it.title })
        assertEquals("古装", tab.categoryItems[1].category().name)
    }

    @Test
    fun scrollSearchBannerOpensSearchWithItsKeyword() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MainCategoryFragment>().single()
        var item: View? = null
        waitFor { item = findText(tab.binding.banner, "总裁"); item != null }
        item!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        assertEquals("总裁", intent.getStringExtra(SearchActivity.KEY_KEYWORD))
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun searchFindsSeriesByTitleAndShowsHotSeriesFirst() {
        val hot = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor { hot.adapter.data.isNotEmpty() }
        assertEquals(listOf(7100001L, 7100016, 7100004), hot.adapter.data.map { it.id })

        val search = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.intent(hot, "逆")).setup().get()
        waitFor { search.adapter.data.isNotEmpty() }
        assertEquals(listOf("外卖小哥的逆转人生", "乡村女孩的逆袭路"), search.adapter.data.map { it.title })
    }
}
