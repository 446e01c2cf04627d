/*
 * Robolectric tests of the category tab, its per-category pages and the search screen, run against
 * a local AppServer whose served data decides the expected ids. setUp also waits for DPSdk to
 * report started, since pages end in an error state without it. openPage adds a
 * MainCategoryZaltalinFragment to a fresh MainActivity and waits for rows or the error state.
 * loadMore asks the adapter's load-more module for the next page, and waitFor idles the main
 * looper for up to 8 s and fails the test on timeout.
 */
package app.main.category

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.category.CategoryViewModel
import app.category.ZaltalinAdapter
import app.search.SearchActivity
import app.zaltalin.ZaltalinEvent
import cn.jufeng66.leshua.R
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.core.vod.DPPlayerView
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import renvoro.cn.xiafan.MainActivity
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.ZaltalinCategory
import renvoro.cn.xiafan.data.entity.ZaltalinCategoryItemStyle
import renvoro.cn.xiafan.view.LoadStateView
import renvoro.cn.xiafan.zaltalin.ZaltalinDetailsActivity
import server.AppServer
import user.UserManager
import java.time.Duration
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        // Signed out, so pages keep their ad rows unless a test signs a VIP user in.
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
        // The timeout fails here, before any assertion runs on a half-loaded screen.
        assertTrue("timed out", check())
    }

    private fun openPage(category: ZaltalinCategory): MainCategoryZaltalinFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = MainCategoryZaltalinFragment(category)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Either outcome ends the wait, and each test asserts which one it got.
        waitFor { adapter(page).data.isNotEmpty() || page.binding.lsv.state == LoadStateView.LoadState.Error }
        return page
    }

    private fun adapter(page: MainCategoryZaltalinFragment) = page.binding.recyclerView.adapter as ZaltalinAdapter

    /**
     * Ad rows carry no series and drop out here, so ids counts series only.
     */
    private fun ids(page: MainCategoryZaltalinFragment) = adapter(page).data.mapNotNull { it.zaltalin?.id }

    private fun loadMore(page: MainCategoryZaltalinFragment) {
        val size = adapter(page).data.size
        adapter(page).loadMoreModule.loadMoreToLoading()
        // The second condition ends the wait when loading stops without new rows, as at the last
        // page.
        waitFor { adapter(page).data.size > size || !adapter(page).loadMoreModule.isLoading }
    }

    @Test
    fun categoryContinuesWithTitleSearchSkippingShown() {
        // A search category lists these six ids from the served data.
        val shown = listOf(7100006L, 7100007, 7100008, 7100009, 7100010, 7100017)
        assertEquals(shown, ids(openPage(ZaltalinCategory("古装", search = "女"))))
        // Shown again (a refresh), the category keeps its own series.
        assertEquals(shown, ids(openPage(ZaltalinCategory("古装", search = "女"))))
    }

    @Test
    fun recommendAndNewestPagesWithAdRowsAtTheInterval() {
        val page = openPage(ZaltalinCategory("推荐"))
        // The recommend page opens in the served order, checked on its first four series.
        assertEquals(listOf(7100001L, 7100016, 7100009, 7100004), ids(page).take(4))
        loadMore(page)
        // One more page brings the series to 24.
        assertEquals(24, ids(page).size)
        val adRows = adapter(page).data.withIndex().filter { it.value.type == ItemType.AD }.map { it.index }
        // An ad follows every 12 series and shifts later rows by one. Rows 0 to 11 are series, 12
        // is an ad, 13 to 24 are series and 25 is an ad.
        assertEquals(listOf(12, 25), adRows)
        loadMore(page)
        // A further load adds nothing, so 24 is the end of the list.
        assertEquals(24, ids(page).size)

        val newest = openPage(ZaltalinCategory("最新"))
        // The newest page lists 7100001 to 7100020 in order.
        assertEquals((7100001L..7100020L).toList(), ids(newest))
    }

    @Test
    fun adRowsVanishForVipWhenStrategyDisablesVipAds() {
        // A vip_type 2 user, for whom the served strategy turns ads off.
        UserManager.update(UserInfo(id = "1", vip_type = 2, is_tourist = false))
        val page = openPage(ZaltalinCategory("推荐"))
        // The page holds only its 20 series.
        assertEquals(20, adapter(page).data.size)
        assertTrue(adapter(page).data.none { it.type == ItemType.AD })
    }

    @Test
    fun itemStylesApplyAtGlobalPositionsAcrossPages() {
        // Positions count series rows across loaded pages: 21 lies on the second page, and ad rows
        // are filtered out before indexing.
        val styles = listOf(ZaltalinCategoryItemStyle(2, 1), ZaltalinCategoryItemStyle(21, 2))
        val page = openPage(ZaltalinCategory("推荐", item_styles = styles))
        loadMore(page)
        val types = adapter(page).data.filter { it.type != ItemType.AD }.map { it.type }
        assertEquals(ItemType.PlayCard, types[2])
        assertEquals(ItemType.PlayAndDescCard, types[21])
        // With 24 series and two styled rows, 22 stay plain.
        assertEquals(22, types.count { it == ItemType.Zaltalin })
    }

    @Test
    fun sdkNotStartedErrorReachesThePage() {
        // Reflection clears the SDK's private started flag so the page sees an unstarted SDK; the
        // finally block restores it for later tests.
        val started = DPSdk::class.java.getDeclaredField("started").apply { isAccessible = true }
        started.setBoolean(null, false)
        try {
            val page = openPage(ZaltalinCategory("推荐"))
            assertEquals(LoadStateView.LoadState.Error, page.binding.lsv.state)
            // The SDK's own message reaches the error view unchanged.
            assertEquals("DPSdk not start success", page.binding.lsv.binding.tvError.text.toString())
        } finally {
            started.setBoolean(null, true)
        }
    }

    @Test
    fun categoryListFallsBackToSdkCategories() {
        // Removing categorys from the served config makes the tab build its list from the SDK's
        // categories.
        server.appConfig().getAsJsonObject("zaltalin_config").remove("categorys")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MainCategoryFragment>().single()
        waitFor { tab.categoryItems.isNotEmpty() }
        assertEquals(listOf("都市", "古装", "甜宠", "逆袭", "悬疑"), tab.categoryItems.map { it.title })
        // category() turns an item back into a ZaltalinCategory carrying that item's name.
        assertEquals("古装", tab.categoryItems[1].category().name)
    }

    @Test
    fun scrollSearchBannerOpensSearchWithItsKeyword() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MainCategoryFragment>().single()
        var item: View? = null
        // The banner scrolls its keywords, so the wait lasts until the wanted one is on screen.
        waitFor { item = findText(tab.binding.banner, "总裁"); item != null }
        item!!.performClick()
        // The click starts SearchActivity with the keyword in KEY_KEYWORD.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        assertEquals("总裁", intent.getStringExtra(SearchActivity.KEY_KEYWORD))
    }

    private fun findText(view: View, text: String): View? = when {
        // Only shown text views match, so keywords scrolled out of view or hidden are skipped.
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun searchFindsSeriesByTitleAndShowsHotSeriesFirst() {
        // the hot series stand in the config apart from its hot search words
        server.appConfig().getAsJsonObject("zaltalin_config").remove("hot_search")
        var loaded = false
        // loadAppConfig rereads the changed config before the search screen opens.
        DataSource.instance.loadAppConfig { loaded = true }
        waitFor { loaded }
        val hot = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor { hot.adapter.data.isNotEmpty() }
        // With no keyword, the screen lists the hot series, here three, in the config's order.
        assertEquals(listOf(7100001L, 7100016, 7100004), hot.adapter.data.map { it.id })

        val search = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.intent(hot, "逆")).setup().get()
        waitFor { search.adapter.data.isNotEmpty() }
        // With a keyword, the results are the series whose titles contain it.
        assertEquals(listOf("外卖小哥的逆转人生", "乡村女孩的逆袭路"), search.adapter.data.map { it.title })
    }

    private fun assertOpensPlayerOf(id: Long, intent: android.content.Intent) {
        assertEquals(ZaltalinDetailsActivity::class.java.name, intent.component!!.className)
        // The series travels as JSON in the zaltalin extra. The trailing comma keeps id 7100001
        // from matching 71000010.
        assertTrue(intent.getStringExtra("zaltalin")!!.contains("\"id\":$id,"))
    }

    @Test
    fun tappingASeriesInACategoryOrInSearchResultsOpensItsPlayer() {
        val page = openPage(ZaltalinCategory("推荐"))
        // Row 1 holds the second recommend series, 7100016.
        page.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertOpensPlayerOf(7100016, shadowOf(page.requireActivity()).nextStartedActivity)

        val search = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.intent(page.requireContext(), "逆")).setup().get()
        waitFor { search.binding.hotList.findViewHolderForAdapterPosition(1) != null }
        search.binding.hotList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A search result opens the player of the series at that row.
        assertOpensPlayerOf(search.adapter.data[1].id, shadowOf(search).nextStartedActivity)
    }

    /**
     * Reads each history chip's text in display order.
     */
    private fun searchWords(search: SearchActivity) = search.binding.historyFlow.let { flow ->
        (0 until flow.childCount).map { flow.getChildAt(it).findViewById<TextView>(R.id.tv_history).text.toString() }
    }

    @Test
    fun searchKeepsItsWordsNewestFirstAndClearsThem() {
        val first = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // No words are saved yet, so the history block starts hidden.
        assertEquals(View.GONE, first.findViewById<View>(R.id.cl_search_history_root).visibility)
        // Words are trimmed and kept newest first without repeats. The padded repeat of the first
        // word moves it back to the front and the blank one is dropped, leaving two words.
        for (word in listOf("逆", "总裁", " 逆 ", " ")) {
            first.binding.searchEdit.setText(word)
            first.binding.searchText.performClick()
        }
        // A new screen reads the saved words back.
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertTrue(search.findViewById<View>(R.id.cl_search_history_root).isShown)
        assertEquals(listOf("逆", "总裁"), searchWords(search))
        (findText(search.binding.historyFlow, "总裁")!!.parent as View).performClick()
        // Tapping a chip searches its word and moves that word to the front.
        assertEquals(listOf("总裁", "逆"), searchWords(search))
        waitFor { search.adapter.data.isNotEmpty() }
        // The chip's search replaces the results with that word's series.
        assertEquals("总裁的隐婚新娘", search.adapter.data[0].title)

        search.binding.searchEdit.setText("没有这部剧")
        search.binding.searchText.performClick()
        waitFor { search.adapter.data.isEmpty() }
        // A search with no match empties the list, and the adapter's empty view shows the Empty
        // state.
        assertEquals(LoadStateView.LoadState.Empty, (search.adapter.emptyLayout!!.getChildAt(0) as LoadStateView).state)

        // Delete clears the saved words and hides the block again.
        search.binding.deleteIcon.performClick()
        assertEquals(View.GONE, search.findViewById<View>(R.id.cl_search_history_root).visibility)
        assertEquals(0, search.binding.historyFlow.childCount)
    }

    /**
     * The player, when present, is the second child of the card's frame; otherwise this gives
     * null.
     */
    private fun cardPlayer(page: MainCategoryZaltalinFragment, index: Int) = page.binding.recyclerView
        .findViewHolderForAdapterPosition(index)?.itemView?.findViewById<ViewGroup>(R.id.fl_card)?.getChildAt(1) as? DPPlayerView

    @Test
    fun playCardPlaysWhenTheListStopsAndStopsOnReset() {
        val page = openPage(ZaltalinCategory("推荐", item_styles = listOf(ZaltalinCategoryItemStyle(2, 1))))
        // Nothing plays before the list has scrolled and stopped.
        assertEquals(null, cardPlayer(page, 2))
        page.binding.recyclerView.smoothScrollToPosition(2)
        // A second of looper time lets the smooth scroll finish and stop, which starts playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(cardPlayer(page, 2)!!.isPlaying)

        // ResetData removes the player from the card.
        page.sendEvent(ZaltalinEvent.Action.ResetData)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, cardPlayer(page, 2))
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun playCardStopsWhileItsTabIsHiddenAndPlaysWhenShownAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var page: MainCategoryZaltalinFragment
        waitFor {
            // The page is the resumed MainCategoryZaltalinFragment among the first tab's child
            // fragments, and the wait also needs a card in its rows.
            page = main.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<MainCategoryZaltalinFragment>()?.firstOrNull { it.isResumed } ?: return@waitFor false
            adapter(page).data.any { it.type == ItemType.PlayCard }
        }
        val card = adapter(page).data.indexOfFirst { it.type == ItemType.PlayCard }
        // the card at the top, then a small scroll that stops there
        (page.binding.recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(card, 0)
        shadowOf(Looper.getMainLooper()).idle()
        page.binding.recyclerView.smoothScrollBy(0, -1)
        waitFor { cardPlayer(page, card)?.isPlaying == true }

        // Switching to the follow tab hides this page and removes its card player.
        main.binding.tabFollow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, cardPlayer(page, card))
        // Coming back starts the card again without a new scroll.
        main.binding.tabCategory.performClick()
        waitFor { cardPlayer(page, card)?.isPlaying == true }
    }

    @Test
    fun theCategoryTabsHotSeriesEventRefreshesAPageThatLoadedBeforeThem() {
        // The lifecycle is driven by hand so the event collector is attached before the activity
        // starts.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val main = controller.get()
        val model = ViewModelProvider(main)[CategoryViewModel::class.java]
        // both of the tab's hot-series refreshes have landed: the one that emits and the one before its categories
        var emitted = false
        main.lifecycleScope.launch { model.events().collect { emitted = true } }
        controller.start().postCreate(null).resume().visible()
        // All three must be in place so the page added next starts from the settled tab.
        waitFor { emitted && model.hotZaltalin.value != null && (main.supportFragmentManager.fragments[0] as MainCategoryFragment).categoryItems.isNotEmpty() }
        // as before the hot series' lookup answers: a page shows them among its own top rows
        model.hotZaltalin.value = null
        // This page fills its first four rows from the hot series.
        val page = MainCategoryZaltalinFragment(ZaltalinCategory("古装", search = "女", top_from_douyin_hots_count = 4))
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The four rows are compared as a set, so their order doesn't matter.
        waitFor { ids(page).take(4).toSet() == setOf(7100016L, 7100009, 7100001, 7100011) }

        main.supportFragmentManager.beginTransaction().add(android.R.id.content, MainCategoryFragment()).commitNow()
        // Adding a category tab emits the event again, and the page that already loaded refreshes
        // its top rows to these ids.
        waitFor { ids(page).take(4) == listOf(7100006L, 7100007, 7100008, 7100009) }
    }

    @Test
    fun topListCategoryShowsItsRowsWithoutTheEmptyState() {
        // A top list puts 7100003 in the first row.
        val page = openPage(ZaltalinCategory("推荐", top = listOf("7100003")))
        assertEquals(7100003L, ids(page).first())
        // Rows from the top list alone count as content, so the state is Success, not Empty.
        assertEquals(LoadStateView.LoadState.Success, page.binding.lsv.state)
    }

    @Test
    fun halfRowBeforeACardGetsTheAdRow() {
        val page = openPage(ZaltalinCategory("推荐", item_styles = listOf(ZaltalinCategoryItemStyle(11, 1))))
        // Rows 11 and 12 hold the ad row and then the card styled at 11, so the ad row comes one
        // row earlier, ahead of the card.
        assertEquals(listOf(ItemType.AD, ItemType.PlayCard), adapter(page).data.subList(11, 13).map { it.type })
    }
}
