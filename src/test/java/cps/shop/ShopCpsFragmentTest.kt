/*
 * Robolectric tests of the main screen's shop tab against a local AppServer. setUp starts the
 * server, points DataSource at it, opens the shop tab and keeps its ShopCpsFragment for the tests.
 * await runs the main looper until a value appears. The tests check that pages and tiles are bound
 * from server data, that taps open either a WebViewActivity page or another app, and that each tap
 * sends a "shop" report, read back from the server as source and content pairs.
 */
package cps.shop

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import cn.jufeng66.leshua.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import renvoro.cn.xiafan.MainActivity
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.general.WebViewActivity
import server.AppServer

@RunWith(RobolectricTestRunner::class)
class ShopCpsFragmentTest {
    private lateinit var server: AppServer
    private lateinit var activity: MainActivity
    private lateinit var shop: ShopCpsFragment

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.tabShop.performClick()
        shop = activity.supportFragmentManager.fragments.filterIsInstance<ShopCpsFragment>().single()
    }

    @After
    fun tearDown() {
        server.stop()
        DataSource.serverUrl = null
    }

    /** Runs the main looper until the condition holds. */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /**
     * Takes the next started intent, which it consumes, checks that it targets WebViewActivity and
     * returns its URL extra.
     */
    private fun openedUrl(): String = await { shadowOf(activity).nextStartedActivity }
        .also { assertEquals(WebViewActivity::class.java.name, it.component!!.className) }
        .getStringExtra(WebViewActivity.EXTRA_URL)!!

    /**
     * Keeps only reports whose event is "shop" and pairs each report's source with its content.
     */
    private fun shopReports() = server.reports().filter { it.get("event").asString == "shop" }
        .map { it.getAsJsonObject("params").let { p -> p.get("source").asString to p.get("content").asString } }

    /**
     * Builds and binds a view holder outside the list with view type 0 and taps it, so the tap
     * does not depend on which rows the list has laid out.
     */
    private fun clickLive(position: Int) {
        val adapter = await { shop.binding.liveList.adapter?.takeIf { it.itemCount > 0 } } as LiveAdapter
        val holder = adapter.createViewHolder(shop.binding.liveList, 0)
        adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    @Test
    fun tabHasOnePagePerServerCategoryAndBindsTheTopTiles() {
        val pager = await { shop.binding.viewPager.adapter }
        assertEquals(listOf("美妆", "食品", "数码"), (0 until pager.count).map { pager.getPageTitle(it) })
        // The pages carry category ids 1, 2 and 3, in the same order as the titles.
        assertEquals(listOf(1, 2, 3), (0 until pager.count).map { (pager as CategoryPagerAdapter).getItem(it).categoryId })
        assertEquals(3, shop.binding.tabLayout.childCount)
        // Tapping the third tab selects page index 2.
        shop.binding.tabLayout.getChildAt(2).performClick()
        assertEquals(2, shop.binding.viewPager.currentItem)
        assertTrue(shop.binding.tabLayout.getChildAt(2).isSelected)

        val tiles = with(shop.binding) { listOf(topCommodity1Title, topCommodity2Title, topCommodity3Title, topCommodity4Title) }
        assertEquals(listOf("限时秒杀", "品牌特卖", "百亿补贴", "新人专享"), tiles.map { it.text.toString() })
        // Waits until the fourth tile's image has loaded.
        await { shop.binding.topCommodity4Img.drawable }
    }

    @Test
    fun liveDeeplinkThatNothingTakesOpensTheRoomPageAndReportsIt() {
        // No app takes live item 1's deeplink, so the room page on the server opens; it is
        // reported with source "3".
        clickLive(1)
        assertEquals(server.url() + "shop/live/9002", openedUrl())
        await { shopReports().takeIf { ("3" to "吃货日记") in it } }
    }

    @Test
    fun failedLiveLinkToastsLoadError() {
        await { shop.binding.liveList.adapter?.takeIf { it.itemCount > 0 } }
        // The server URL is changed only after the live list has loaded, so the request for the
        // link fails instead of the list.
        DataSource.serverUrl = "http://127.0.0.1:1/"
        clickLive(0)
        assertEquals("加载失败，请稍后重试", await { ShadowToast.getTextOfLatestToast() })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bannerAndTopTileClicksReportAndOpenTheAggregateLink() {
        val banner = shop.binding.banner.adapter as BannerAdapter
        val holder = banner.createViewHolder(FrameLayout(activity), 0)
        // The banner at position 2 opens its aggregate link; banner taps report source "1" and top
        // tiles report source "2".
        banner.bindViewHolder(holder, 2)
        holder.itemView.performClick()
        assertEquals("https://example.com/shop/6", openedUrl())

        shop.binding.topCommodity3Layout.performClick()
        assertEquals("https://example.com/shop/3", openedUrl())
        await { shopReports().takeIf { it.containsAll(listOf("1" to "每日上新", "2" to "百亿补贴")) } }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun categoryPagesListTheirOwnProductsAndATapOpensTheLinkInItsApp() {
        val pager = await { shop.binding.viewPager.adapter } as CategoryPagerAdapter
        fun shownTitles(page: Int): List<String> {
            shop.binding.tabLayout.getChildAt(page).performClick()
            val list = await { pager.getItem(page).binding.productList.takeIf { it.childCount > 0 } }
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_product_title).text.toString() }
        }
        assertEquals(listOf("坚果礼包"), shownTitles(1))
        assertEquals(listOf("保湿面霜", "口红礼盒"), shownTitles(0))
        assertEquals("¥129", pager.getItem(0).binding.productList.getChildAt(1).findViewById<TextView>(R.id.tv_product_price).text)

        // Registers an activity that resolves the deeplink in the given package, so the product
        // tap opens that app rather than a web page.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exshop://item/102")).setPackage("com.example.shop")
        shadowOf(activity.packageManager).addResolveInfoForIntent(link,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.shop"; name = "Shop" } })
        pager.getItem(0).binding.productList.getChildAt(1).performClick()
        val opened = await { shadowOf(activity).nextStartedActivity }
        assertEquals(link.data to link.`package`, opened.data to opened.`package`)
        // The product tap is reported with source "4" and the product's title.
        await { shopReports().takeIf { ("4" to "口红礼盒") in it } }
    }
}
