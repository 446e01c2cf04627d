/*
 * Drives the account-related screens in Robolectric against a local AppServer: about, account,
 * feedback, settings, the me tab of MainActivity, and the favourite and history lists. Each test
 * clears the user and writes a device id to MMKV. The server's seed data decides who a device
 * signs in as, so the chosen device picks a tourist, a normal user or a VIP. Server answers arrive
 * on the main looper, so every wait goes through awaitTrue. Dialogs are found among the activity's
 * fragments, and an unreachable loopback serverUrl makes server calls fail.
 */
package renvoro.cn.xiafan.general

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.request
import app.dialog.MessageDialog
import app.dialog.RetainCouponDialog
import app.dialog.VipCouponsAdDialog
import app.dialog.VipCouponsCutsceneDialog
import app.dialog.WxLoginDialog
import app.main.me.MainMeFragment
import com.tencent.mmkv.MMKV
import dialog.AppUpdateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import renvoro.cn.xiafan.MainActivity
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.ZaltalinPlatform
import renvoro.cn.xiafan.data.request.ZaltalinIDRequest
import server.AppServer
import user.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        UserManager.update(null)
        // Every test starts on this device id. Tests that need a seed user switch with actAs
        // before launching any screen.
        actAs("new-device")
    }

    @After
    fun tearDown() {
        server.stop()
        DataSource.serverUrl = null
    }

    /** Makes this device the seed user's, so the server signs it in as that user. */
    private fun actAs(device: String) {
        // Writes the id into the default MMKV store under the device_id key, for the app's sign-in
        // to read as this device's id.
        MMKV.defaultMMKV().encode("device_id", device)
    }

    /** Runs the main looper until the condition holds. */
    private fun awaitTrue(condition: () -> Boolean) {
        // This uses the same five second deadline as elsewhere. The final assert turns a timeout
        // into a test failure instead of a hang.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    /**
     * Robolectric's setup() takes the activity through create, start and resume, so its views are
     * ready when this returns.
     */
    private fun <T : Activity> launch(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    private fun FragmentActivity.messageDialog(): MessageDialog? =
        supportFragmentManager.fragments.filterIsInstance<MessageDialog>().firstOrNull()

    /** Presses the dialog's right (confirm) button. */
    private fun MessageDialog.confirm() = requireView().findViewById<View>(cn.jufeng66.leshua.R.id.tv_btn_right).performClick()

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call reports the
     * next activity started after the one seen before.
     */
    private fun nextStarted(activity: Activity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun aboutShowsVersionAndOffersTheServersUpdate() {
        val about = launch(AboutActivity::class.java)
        // The shown version text begins with the app's versionName.
        assertTrue(about.binding.tvCurrentVersion.text.startsWith("1.0.0"))

        // Checking for updates finds a newer release on the server and asks first. Only after
        // confirming does the update dialog appear.
        about.binding.itemCheckUpdate.performClick()
        awaitTrue { about.messageDialog() != null }
        about.messageDialog()!!.confirm()
        awaitTrue { about.supportFragmentManager.fragments.any { it is AppUpdateDialog } }
    }

    @Test
    fun aboutReportsLatestWhenTheServerHoldsNothingNewer() {
        val about = launch(AboutActivity::class.java)
        // Raising the installed versionCode to 2 stops the server's release from counting as
        // newer, so a toast answers and no dialog opens.
        shadowOf(about.packageManager).getInternalMutablePackageInfo(about.packageName).versionCode = 2

        about.binding.itemCheckUpdate.performClick()
        awaitTrue { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        assertEquals(null, about.messageDialog())
    }

    @Test
    fun accountCopiesTheUserStringAndDeletesTheAccount() {
        actAs("seed-user-device")
        val account = launch(AccountActivity::class.java)
        // The logout button appears only once the signed-in user has loaded.
        awaitTrue { account.binding.tvLogout.visibility == View.VISIBLE }
        assertEquals("普通用户", account.binding.tvName.text.toString())

        account.binding.tvCopyUserInfo.performClick()
        val clip = (account.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is built from the user id, Build.MODEL and fixed app fields. It ends
        // with "(DEBUG)" only when UserManager.isDebug is set.
        val debug = if (UserManager.isDebug) "(DEBUG)" else ""
        assertEquals("用户ID：20002_${Build.MODEL}_official_1.0.0_1$debug", clip.getItemAt(0).text.toString())

        // Confirming the deletion finishes the screen.
        account.binding.tvLogout.performClick()
        awaitTrue { account.messageDialog() != null }
        account.messageDialog()!!.confirm()
        awaitTrue { account.isFinishing }
        // The server no longer knows the account: the device signs in as a new tourist.
        awaitTrue { UserManager.current()?.let { it.isTourist && it.id != "20002" } == true }
    }

    @Test
    fun accountSignOutLeavesATouristWithoutTheButtons() {
        actAs("seed-user-device")
        val account = launch(AccountActivity::class.java)
        awaitTrue { account.binding.tvSignOut.visibility == View.VISIBLE }

        account.binding.tvSignOut.performClick()
        awaitTrue { account.messageDialog() != null }
        account.messageDialog()!!.confirm()
        // Signing out keeps the screen open, turns the user into a tourist and hides both account
        // buttons.
        awaitTrue { UserManager.current()?.isTourist == true && account.binding.tvSignOut.visibility == View.GONE }
        assertEquals(View.GONE, account.binding.tvLogout.visibility)
        assertFalse(account.isFinishing)
    }

    @Test
    fun signingOutOfASessionTheServerNoLongerKnowsEndsItWithoutAnError() {
        actAs("seed-user-device")
        val account = launch(AccountActivity::class.java)
        awaitTrue { account.binding.tvSignOut.visibility == View.VISIBLE }
        // The token is swapped for one the server does not recognise before signing out.
        UserManager.update(UserManager.current()!!.copy(token = "ended-elsewhere"))

        account.binding.tvSignOut.performClick()
        awaitTrue { account.messageDialog() != null }
        account.messageDialog()!!.confirm()
        // the device signs in again on a new session
        awaitTrue { UserManager.token.let { it != null && it != "ended-elsewhere" } }
        // A null latest toast means no error toast was shown during this test.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackSubmitsOnlyWithBothFieldsAndReachesTheServer() {
        val feedback = launch(FeedbackActivity::class.java)
        val binding = feedback.binding
        // Submit stays disabled until both fields hold text. A contact made only of spaces does
        // not count.
        assertFalse(binding.tvSubmit.isEnabled)
        binding.etContent.setText("播放卡顿")
        assertFalse(binding.tvSubmit.isEnabled)
        binding.etContact.setText("   ")
        assertFalse(binding.tvSubmit.isEnabled)
        binding.etContact.setText("13800000000")
        assertTrue(binding.tvSubmit.isEnabled)

        binding.tvSubmit.performClick()
        // On submit, the button is disabled and the content cleared at once, before the server
        // answers.
        assertFalse(binding.tvSubmit.isEnabled)
        assertEquals("", binding.etContent.text.toString())
        awaitTrue {
            // server.reports() lists the events the server received. Feedback arrives as event
            // "feedback" with the text under params.content.
            server.reports().any {
                it.get("event").asString == "feedback" && it.getAsJsonObject("params").get("content")?.asString == "播放卡顿"
            }
        }
    }

    @Test
    fun feedbackVipPhoneShowsTheServersPhoneAndWorkTime() {
        actAs("seed-vip-device")
        val feedback = launch(FeedbackActivity::class.java)
        // The VIP phone entry is shown only once a VIP user has loaded.
        awaitTrue { feedback.binding.ivVipPhone.visibility == View.VISIBLE }

        feedback.binding.ivVipPhone.performClick()
        awaitTrue { feedback.messageDialog()?.view != null }
        val message = feedback.messageDialog()!!.requireView()
            .findViewById<TextView>(cn.jufeng66.leshua.R.id.tv_message).text.toString()
        // The dialog's message puts the server's phone number and work time on two lines.
        assertEquals("会员客服电话：400-000-0000\n（工作日 9:00-18:00）", message)
    }

    /**
     * Switches to the given device, launches MainActivity and opens the me tab. single() fails if
     * the tab's fragment is missing or added twice.
     */
    private fun meTab(device: String): Pair<MainActivity, MainMeFragment> {
        actAs(device)
        val main = launch(MainActivity::class.java)
        main.binding.tabMe.performClick()
        val me = main.supportFragmentManager.fragments.filterIsInstance<MainMeFragment>().single()
        return main to me
    }

    @Test
    fun theCouponsAdShowsAfterItsDelayToANonVipUserItsCloseFliesTheCouponAndAVipNeverSeesIt() {
        val (main, me) = meTab("seed-user-device")
        awaitTrue { me.binding.tvVipTitle.text == "未开通会员" }
        val looper = shadowOf(Looper.getMainLooper())
        // idleFor moves Robolectric's clock without real waiting. No ad after one minute but one
        // after two places the ad's delay between those times.
        looper.idleFor(Duration.ofMinutes(1))
        assertTrue(main.supportFragmentManager.fragments.none { it is VipCouponsAdDialog })
        looper.idleFor(Duration.ofMinutes(1))
        val ad = main.supportFragmentManager.fragments.filterIsInstance<VipCouponsAdDialog>().single()
        assertEquals("10元", ad.binding.priceText.text.toString())
        // Closing the ad opens the cutscene dialog. Three seconds later, both dialogs are gone.
        ad.binding.closeIcon.performClick()
        looper.idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is VipCouponsCutsceneDialog })
        looper.idleFor(Duration.ofSeconds(3))
        assertTrue(main.supportFragmentManager.fragments.none { it is VipCouponsCutsceneDialog || it is VipCouponsAdDialog })

        // a VIP who stays on the first tab: no screen has loaded the user before the delay ends
        UserManager.update(null)
        actAs("seed-vip-device")
        val vipMain = launch(MainActivity::class.java)
        // The clock runs well past the delay before the VIP user loads, and the ad must still be
        // absent afterwards.
        looper.idleFor(Duration.ofMinutes(3))
        awaitTrue { UserManager.current()?.isVip == true }
        looper.idle()
        assertTrue(vipMain.supportFragmentManager.fragments.none { it is VipCouponsAdDialog })
    }

    @Test
    fun meShowsVipTextsAndEachEntryOpensItsScreen() {
        val (main, me) = meTab("seed-vip-device")
        awaitTrue { me.binding.tvVipTitle.text == "已开通会员" }
        assertTrue(me.binding.tvVipDesc.text.endsWith("到期"))
        assertEquals("立即续费", me.binding.tvOpenVip.text)
        assertEquals("会员用户", me.binding.tvUserName.text)

        // Each entry must start its own screen. Favourite and history share one screen type, as do
        // wallet and message.
        val entries = listOf(
            me.binding.ivSettings to SettingsActivity::class.java,
            me.binding.llFeedback to FeedbackActivity::class.java,
            me.binding.llFavorite to FavoriteAndFollowActivity::class.java,
            me.binding.llHistory to FavoriteAndFollowActivity::class.java,
            me.binding.llWallet to WebViewActivity::class.java,
            me.binding.llMessage to WebViewActivity::class.java,
            me.binding.clAvatar to AccountActivity::class.java,
        )
        for ((view, screen) in entries) {
            view.performClick()
            // peek waits without consuming the intent. nextStarted then consumes it, so the next
            // loop pass sees only its own start.
            awaitTrue { shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(screen.name, nextStarted(main))
        }
        // 我的追剧 selects the 追剧 tab.
        me.binding.tvMineTab.performClick()
        // The follow-tab text switches MainActivity to the follow tab and hides the me fragment.
        assertTrue(main.binding.tabFollow.isSelected && me.isHidden)
    }

    @Test
    fun meRefreshesWhenItsTabIsSelectedAgain() {
        // An unreachable port makes the first user load fail. The tab then shows the name text
        // expected for a device that has not signed in.
        DataSource.serverUrl = "http://127.0.0.1:1/"
        val (main, me) = meTab("seed-user-device")
        assertEquals("游客seed-", me.binding.tvUserName.text)

        DataSource.serverUrl = server.url()
        // Leaving the tab and selecting it again reloads the user, now from the live server.
        main.binding.tabCategory.performClick()
        main.binding.tabMe.performClick()
        awaitTrue { me.binding.tvUserName.text == "普通用户" }
    }

    @Test
    fun meShowsNotVipTextsAndSignsATouristInThroughWeChat() {
        val (main, me) = meTab("seed-tourist-device")
        awaitTrue { UserManager.current() != null && me.binding.tvVipTitle.text == "未开通会员" }
        assertEquals("立即开通", me.binding.tvOpenVip.text)
        assertEquals("点击登录", me.binding.tvUserName.text)
        // Opens the Wx login dialog from the avatar, then ticks the agreement checkbox before
        // pressing agree.
        fun agree() {
            me.binding.clAvatar.performClick()
            awaitTrue { main.supportFragmentManager.fragments.any { it is WxLoginDialog } }
            main.supportFragmentManager.fragments.filterIsInstance<WxLoginDialog>().single().binding.run {
                checkboxAgree.performClick()
                btnAgree.performClick()
            }
        }

        // Without the server the sign-in fails: the login screen and a toast.
        DataSource.serverUrl = "http://127.0.0.1:1/"
        agree()
        awaitTrue { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, nextStarted(main))
        // A failed sign-in opens LoginActivity and shows the failure toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())

        DataSource.serverUrl = server.url()
        agree()
        // After a successful sign-in, the name updates and the user is no longer a tourist.
        awaitTrue { me.binding.tvUserName.text.startsWith("微信用户") }
        assertFalse(UserManager.current()!!.isTourist)

        // 立即开通 offers VIP; billing answers unpaid, so the win-back offer follows
        me.binding.tvOpenVip.performClick()
        awaitTrue { main.supportFragmentManager.fragments.any { it is RetainCouponDialog } }
    }

    @Test
    fun settingsOpensAccountAndAbout() {
        val settings = launch(SettingsActivity::class.java)
        // Settings starts these screens directly on click, so no wait is needed before reading the
        // started intent.
        settings.binding.itemAccount.performClick()
        assertEquals(AccountActivity::class.java.name, nextStarted(settings))
        settings.binding.itemAbout.performClick()
        assertEquals(AboutActivity::class.java.name, nextStarted(settings))
    }

    @Test
    fun favouritesAndHistoryListTheServersSeries() {
        var favourited = false
        // The favourite is sent from inside the getUserInfo callback, so it always runs after
        // sign-in.
        DataSource.instance.getUserInfo {
            DataSource.instance.businessAPI.foreverZaltalin(ZaltalinIDRequest(ZaltalinPlatform.Toutiao, 7100001))
                .request { favourited = it.isSuccess() }
        }
        awaitTrue { favourited }

        val context = RuntimeEnvironment.getApplication()
        // The boolean "history" extra decides whether the screen lists history or favourites.
        fun open(history: Boolean): FavoriteAndFollowActivity = Robolectric.buildActivity(
            FavoriteAndFollowActivity::class.java,
            Intent(context, FavoriteAndFollowActivity::class.java).putExtra("history", history)
        ).setup().get()
        val favourites = open(history = false)
        awaitTrue { favourites.binding.llList.childCount == 1 }
        // The one favourited series appears as a single row, titled from the server's data.
        assertEquals("总裁的隐婚新娘", (favourites.binding.llList.getChildAt(0) as TextView).text)

        val history = open(history = true)
        // With no history, the empty view shows and the list has no rows.
        awaitTrue { history.binding.tvEmpty.visibility == View.VISIBLE }
        assertEquals(0, history.binding.llList.childCount)
    }
}
