/*
 * Robolectric checks of the data-binding layer. The generated mapper must choose a binding class
 * from a root's layout tag, the inflate helpers must return their mapped binding types with every
 * view found, and the card bindings must fill title, description, subtitle and cover once pending
 * bindings run. The variable id is found by name, so the check holds whatever number the build
 * gives it.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import renvoro.cn.xiafan.DataBinderMapperImpl
import renvoro.cn.xiafan.data.entity.Zaltalin
import cn.jufeng66.leshua.R

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun mapperBindsATaggedRootAndRefusesAWrongTag() {
        val mapper = DataBinderMapperImpl()
        val root = inflater.inflate(R.layout.item_main_zaltalin, null, false)
        // The inflated root carries its layout tag, so the mapper returns the matching Impl.
        assertTrue(mapper.getDataBinder(null, root, R.layout.item_main_zaltalin) is ZaltalinInfoBindingImpl)
        // getLayoutId turns a tag string back into its layout id.
        assertEquals(R.layout.activity_search, mapper.getLayoutId("layout/activity_search_0"))

        // A root tagged for a different layout than the one asked for is refused with
        // IllegalArgumentException.
        val wrong = FrameLayout(RuntimeEnvironment.getApplication()).apply { tag = "layout/activity_main_0" }
        val error = runCatching { mapper.getDataBinder(null, wrong, R.layout.item_main_zaltalin) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }

    @Test
    fun inflateReturnsTheMappedBindingsWithEveryView() {
        val search = SearchActivityBinding.inflate(inflater)
        // inflate returns a SearchHistoryBinding, and each view listed next must have been bound.
        assertTrue(search is SearchHistoryBinding)
        listOf(search.historyLayout, search.searchEdit, search.historyFlow, search.backIcon, search.nestedScroll, search.hotList,
            search.hotTitle, search.searchText, search.deleteIcon, search.searchTitle).forEach(::assertNotNull)

        val coupons = VipCouponsAdBinding.inflate(inflater)
        assertTrue(coupons is VipCouponsBinding)
        listOf(coupons.payLayout, coupons.couponsLayout, coupons.closeIcon, coupons.spaceLeft, coupons.spaceRight,
            coupons.spaceTitle, coupons.spaceBottom, coupons.vipPayView, coupons.contentText, coupons.payText,
            coupons.priceText, coupons.bodyText, coupons.titleText, coupons.underlyingTitle, coupons.clickView)
            .forEach(::assertNotNull)
    }

    @Test
    fun cardBindingsShowTheirSeriesAfterExecutePendingBindings() {
        val zaltalin = Zaltalin(id = 1, title = "重生之我是女王", cover = "https://example.com/c.jpg", desc = "她回来了", total = 60)
        val card = DataBindingUtil.bind<ZaltalinCardBindingImpl>(inflater.inflate(R.layout.item_main_zaltalin_play_card, null, false))!!
        card.setZaltalin(zaltalin)
        // Values set on a binding reach the views only after executePendingBindings.
        card.executePendingBindings()
        assertEquals("重生之我是女王", card.titleText.text.toString())
        assertEquals("她回来了", card.descText.text.toString())
        assertEquals(zaltalin.subLongTitle, card.subLongTitleText.text.toString())
        assertNotNull(card.coverImage.drawable)

        val info = DataBindingUtil.bind<ZaltalinInfoBinding>(inflater.inflate(R.layout.item_main_zaltalin, null, false))!!
        info.setZaltalin(zaltalin)
        info.executePendingBindings()
        assertEquals("重生之我是女王", info.titleText.text.toString())
        assertEquals("她回来了", info.descText.text.toString())
        assertEquals(View.VISIBLE, info.coverImage.visibility)

        // generic code sets the variable by the module's one id for its name
        val id = (0 until 16).single { DataBinderMapperImpl().convertBrIdToString(it) == "zaltalin" }
        // setVariable returns true only when the binding has that variable, and both card bindings
        // do.
        assertTrue(card.setVariable(id, zaltalin) && info.setVariable(id, zaltalin))
    }
}
