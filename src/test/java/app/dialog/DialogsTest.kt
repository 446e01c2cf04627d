/*
 * Robolectric tests of app dialogs shown on a bare FragmentActivity. shown() adds a dialog and
 * idles the looper so its view exists, and click() idles after each click. isShowing() checks the
 * fragment manager, so a dialog counts as shown only while it is still one of its fragments.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : DialogFragment> T.shown(): T = apply {
        show(screen.supportFragmentManager, null)
        idle()
    }

    private fun DialogFragment.isShowing() = screen.supportFragmentManager.fragments.contains(this)

    private fun View.click() {
        performClick()
        idle()
    }

    @Test
    fun messageDialogButtonsRunTheirCallbacksAndDismissOnlyWithDismissOnAction() {
        val clicks = mutableListOf<String>()
        val closing = MessageDialog(
            title = "第一行\n第二行",
            onLeftClick = { clicks += "left" },
            onRightClick = { clicks += "right" },
        ).shown()
        assertEquals("第一行\n第二行", closing.binding.tvContent.text.toString())
        assertEquals("取消", closing.binding.tvBtnLeft.text.toString())
        // Built with only a title, the dialog shows the default left text and hides its close
        // icon.
        assertEquals(View.GONE, closing.binding.ivClose.visibility)
        // With the default dismissOnAction, the right button runs its callback and closes the
        // dialog.
        closing.binding.tvBtnRight.click()
        assertEquals(listOf("right"), clicks)
        assertFalse(closing.isShowing())

        // With dismissOnAction false the callbacks decide when to close. A null leftText hides the
        // left button, yet performClick still runs its callback.
        val staying = MessageDialog(
            dismissOnAction = false,
            leftText = null,
            onLeftClick = { clicks += "left" },
            onRightClick = { clicks += "right"; it.dismiss() },
        ).shown()
        assertEquals(View.GONE, staying.binding.tvBtnLeft.visibility)
        staying.binding.tvBtnLeft.click()
        assertTrue(staying.isShowing())
        staying.binding.tvBtnRight.click()
        assertEquals(listOf("right", "left", "right"), clicks)
        assertFalse(staying.isShowing())
    }

    @Test
    fun vipOfferDialogsShownWithoutTheirArgumentsStillClose() {
        // Built without arguments, the win-back dialog still closes from its close icon.
        val winBack = RetainCouponDialog().shown()
        winBack.binding.ivClose.click()
        assertFalse(winBack.isShowing())

        val cutscene = VipCouponsCutsceneDialog().shown()
        // Built without arguments, the cutscene dialog is gone by the end of the first idle.
        assertFalse(cutscene.isShowing())
    }

    @Test
    fun wxLoginStartsOnlyOnceTheTermsAreAgreed() {
        var logins = 0
        // With the box ticked, agreeing logs in once and closes the dialog.
        val ticked = WxLoginDialog { logins++ }.shown()
        ticked.binding.checkboxAgree.isChecked = true
        ticked.binding.btnAgree.click()
        assertEquals(1, logins)
        assertFalse(ticked.isShowing())

        val unticked = WxLoginDialog { logins++ }.shown()
        // Unticked, agreeing logs nothing in, shows the hint and opens one MessageDialog about the
        // terms.
        unticked.binding.btnAgree.click()
        assertEquals(1, logins)
        assertEquals(View.VISIBLE, unticked.binding.tvCheckHint.visibility)
        val terms = screen.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        // Its left button logs nothing in and leaves both dialogs open.
        terms.binding.tvBtnLeft.click()
        assertEquals(1, logins)
        assertTrue(terms.isShowing() && unticked.isShowing())

        // Its right button logs in, ticks the box and closes both dialogs.
        terms.binding.tvBtnRight.click()
        assertEquals(2, logins)
        assertTrue(unticked.binding.checkboxAgree.isChecked)
        assertFalse(terms.isShowing() || unticked.isShowing())
    }
}
