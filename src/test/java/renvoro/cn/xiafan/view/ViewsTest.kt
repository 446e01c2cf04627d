/*
 * Checks custom views in Robolectric, built straight from the application context without an
 * activity. The tests cover LoadStateView's state switching and LuckyPanelView's interrupt-time
 * schedule, read through its private getter. They also cover RefreshHeader's content offset while
 * pulling, refreshing and finishing, and VipFlipperView's page count. Finally, ZaltalinCategory
 * and LiveInfo must survive a Parcel round trip. roundTrip writes a value, rewinds the parcel and
 * reads it back with the given creator.
 */
package renvoro.cn.xiafan.view

import android.os.Parcel
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import common.ItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renvoro.cn.xiafan.data.entity.ZaltalinCategory
import renvoro.cn.xiafan.data.entity.ZaltalinCategoryItemStyle
import renvoro.cn.xiafan.distribution.bean.response.LiveInfo
import renvoro.cn.xiafan.distribution.bean.response.LiveProduct
import renvoro.cn.xiafan.view.luck.LuckyPanelView
import vip.VipInfo
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * A getter, so each read fetches the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loadStateViewShowsEachStateAndRetries() {
        val view = LoadStateView(context)
        // A new view is hidden until a state is shown.
        assertFalse(view.visibility == View.VISIBLE)

        view.showLoading()
        assertEquals(View.VISIBLE, view.binding.pbLoading.visibility)

        var retried: LoadStateView? = null
        // The retry callback receives the view itself.
        view.showError(retry = { retried = it })
        assertEquals("加载失败，请稍后重试", view.binding.tvError.text.toString())
        assertEquals(View.VISIBLE, view.binding.tvError.visibility)
        assertEquals(View.GONE, view.binding.pbLoading.visibility)
        view.binding.tvRetry.performClick()
        assertEquals(view, retried)

        // An error shown without a retry callback hides the retry button.
        view.showError("x")
        assertEquals(View.GONE, view.binding.tvRetry.visibility)

        view.showEmpty()
        assertEquals("暂无数据", view.binding.tvEmpty.text.toString())
        // Showing empty hides the error text left from the previous state.
        assertEquals(View.GONE, view.binding.tvError.visibility)

        view.showSuccess()
        assertEquals(LoadStateView.LoadState.Success, view.state)
        assertEquals(View.GONE, view.visibility)
        // the first styleable attribute is unset, so the texts are in the selected (dark) state
        assertTrue(view.binding.tvEmpty.isSelected)
    }

    @Test
    fun luckyPanelSlowsDownAfterOneRoundAndSpeedsBackUp() {
        val panel = LuckyPanelView(context, null)
        // getInterruptTime is private, so it is called through reflection. Each call advances the
        // panel's schedule, as the changing reads show.
        val getter = LuckyPanelView::class.java.getDeclaredMethod("getInterruptTime").apply { isAccessible = true }
        val reads = (1..18).map { getter.invoke(panel) as Long }
        // The first seven reads are 150, the eighth drops to 140, and by the seventeenth the time
        // settles at 50. Setting accelerating then gives 60.
        assertEquals(List(7) { 150L }, reads.take(7))
        assertEquals(140L, reads[7])
        assertEquals(50L, reads[16])
        assertEquals(50L, reads[17])
        panel.accelerating = true
        assertEquals(60L, getter.invoke(panel) as Long)
    }

    @Test
    fun refreshHeaderFollowsThePullAndShrinksOnFinish() {
        val header = RefreshHeader(context)
        // A dynamic proxy stands in for RefreshLayout and answers every call with null. The header
        // receives it only as an argument in these steps.
        val layout = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RefreshLayout::class.java)) { _, _, _ -> null } as RefreshLayout
        header.onStateChanged(layout, RefreshState.None, RefreshState.PullDownToRefresh)
        val content = header.getChildAt(0)
        val loading = content.findViewById<LoadingView>(cn.jufeng66.leshua.R.id.loading_view)
        assertTrue(loading.isRunning())
        header.onMoving(true, 0.5f, 50, 100, 200)
        // With the header pulled down, an offset of 50 and a height of 100 place the content at
        // 70.
        assertEquals(70f, content.translationY, 0.01f)

        header.onStateChanged(layout, RefreshState.PullDownToRefresh, RefreshState.Refreshing)
        header.onMoving(false, 0.2f, 10, 100, 200)
        // While refreshing, further movement leaves the content where it was.
        assertEquals(70f, content.translationY, 0.01f)

        header.onStateChanged(layout, RefreshState.Refreshing, RefreshState.RefreshFinish)
        header.onFinish(layout, true)
        // onFinish stops the loading animation, and later movement still does not shift the
        // content.
        assertFalse(loading.isRunning())
        header.onMoving(false, 0.1f, 5, 100, 200)
        assertEquals(70f, content.translationY, 0.01f)
    }

    @Test
    fun vipFlipperMakesOnePagePerInfo() {
        val flipper = VipFlipperView(context, null)
        flipper.setInfos(listOf(VipInfo("a"), VipInfo("b")))
        // One child view is made per VipInfo.
        assertEquals(2, flipper.childCount)
    }

    @Test
    fun categoryAndLiveInfoSurviveAParcel() {
        val category = ZaltalinCategory(
            "推荐", "都市", null, listOf("1", "2"), 3,
            listOf(ZaltalinCategoryItemStyle(2, 1)), 2, ZaltalinCategoryItemStyle(10, null)
        )
        // Equality after the round trip relies on data-class equality. Default style 2 maps to
        // PlayAndDescCard, item style 2 to PlayCard, and default style 9 to ItemType.Zaltalin.
        assertEquals(category, roundTrip(category) { ZaltalinCategory.CREATOR.createFromParcel(it) })
        assertEquals(ItemType.PlayAndDescCard, category.getDefaultItemType())
        assertEquals(ItemType.PlayCard, category.item_styles!![0].styleItemType)
        assertEquals(ItemType.Zaltalin, category.copy(default_style = 9).getDefaultItemType())

        val live = LiveInfo(
            "open", "buyin", null, "pic", 3, listOf("服饰"), null, 12, "0.2", "room", "F", null,
            listOf(LiveProduct("p1", "裙子", null, "99")), null, 1500, null
        )
        // LiveInfo itself acts as the creator. A null lottery list stays null, and an online count
        // of 1500 formats to the viewer text.
        val back = roundTrip(live) { LiveInfo.createFromParcel(it) }
        assertEquals(live, back)
        assertNull(back.lottery_products)
        assertEquals("1500人在看", back.onlineNumStr)
    }

    private fun <T : android.os.Parcelable> roundTrip(value: T, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Without rewinding, reading would start at the end of the written data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the value has been read from it.
        return read(parcel).also { parcel.recycle() }
    }
}
