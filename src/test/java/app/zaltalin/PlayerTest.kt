/*
 * Robolectric tests that drive the drama details screen and the follow tab of the main screen
 * against a local AppServer that is started fresh for each test. Every activity a test builds is
 * recorded in opened, so tearDown can shut it down before the server goes away. idleUntil advances
 * the main looper until a condition holds, which lets server replies posted from other threads
 * arrive. requestUnlock places a second DramaDetailPlayer over the details screen's controls with
 * a chosen ZaltalinConfig, so each test can vary the unlock counts. setUp resets the state that is
 * shared across tests: the server URL, the user, the ad unlock count and the play-duration event.
 */
package app.zaltalin

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.RetainCouponDialog
import app.dialog.UnlockDialogFragment
import app.follow.FollowZaltalinFragment
import app.binding.FragmentFollowBinding
import ads.AdLoaderManager
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager
import com.bytedance.sdk.dp.core.vod.DPPlayerView
import cn.jufeng66.leshua.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.ZaltalinPlatform
import renvoro.cn.xiafan.data.entity.ZaltalinUserStrategy
import renvoro.cn.xiafan.data.event.ZaltalinAction
import renvoro.cn.xiafan.data.event.ZaltalinActionEvent
import renvoro.cn.xiafan.data.request.ZaltalinIDRequest
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import renvoro.cn.xiafan.zaltalin.ZaltalinDetailsActivity
import api.request
import com.mtz.core.extensions.toDateString
import report.PageType
import server.AppServer
import user.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var server: AppServer
    /**
     * The one series used by every test; requestUnlock copies it with the episode index it asks
     * for, and its total is passed when the interaction is read back from the server.
     */
    private val series = Zaltalin(id = 7100001, title = "总裁的隐婚新娘", total = 80)

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        // Clears the user before each test, so no login carries over from an earlier test.
        UserManager.update(null)
        // Reset because the continue-dialog test builds its strategy's starting point from this
        // counter.
        DataSource.instance.zaltalinAdUnlockCount = 0
        // a details screen closed by an earlier test left where it stood
        FlowEventBus.zaltalinDetailsPlayDurationEvent.value = null
    }

    // a player left running would send its requests to the next test's server
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun tearDown() {
        // Controllers are shut down in the order they were opened; a test that closes one itself
        // removes it from the list first.
        opened.forEach { it.pause().stop().destroy() }
        server.stop()
        DataSource.serverUrl = null
    }

    /**
     * Each round moves the main looper's clock on by 100 ms, then sleeps 5 ms of real time so work
     * on other threads can post back. The deadline is 8000 ms of wall-clock time, and the final
     * assert fails with "timed out" if the condition still does not hold.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /**
     * Opens the details screen for the series at the given episode, from the default entry, and
     * waits until its player has a current episode.
     */
    private fun details(index: Int): ZaltalinDetailsActivity {
        val intent = ZaltalinDetailsActivity.intent(RuntimeEnvironment.getApplication(), DetailsZaltalinFrom.Default, series, index, 0)
        val activity = Robolectric.buildActivity(ZaltalinDetailsActivity::class.java, intent).setup().also { opened += it }.get()
        idleUntil { activity.player?.currentZaltalin != null }
        return activity
    }

    /**
     * Pager pages are zero-based, so episode n is page n - 1 (episode 6 is page 5); the result is
     * null if any view along the way is missing.
     */
    private fun episode(root: View?, index: Int): DPPlayerView? =
        root?.findViewById<VerticalViewPager>(R.id.ttdp_drama_pager)?.getPage(index - 1)?.findViewById(R.id.ttdp_draw_item_player)

    private fun unlockDialogs(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<UnlockDialogFragment>()

    /** A player with its own config over the screen's controls, asked to unlock episode index. */
    private fun requestUnlock(
        activity: ZaltalinDetailsActivity, config: ZaltalinConfig, index: Int, interaction: ZaltalinInteraction = ZaltalinInteraction(),
    ): Pair<DramaDetailPlayer, () -> Boolean> {
        // The new player shares the screen's player frame, controls and router, so its unlock
        // choice appears on the same controls the tests tap.
        val player = DramaDetailPlayer(activity, config, activity.binding.flPlayer, PageType.ZaltalinDetails, activity.binding.pcv, null,
            activity.router, series.id, interaction, 1, 0)
        var rewarded = false
        player.requestAdUnlock(series.copy(index = index), IDPDramaListener.Callback { rewarded = true })
        // The unlock choice being visible shows that the request reached the controls; rewarded
        // turns true only when the callback runs.
        idleUntil { activity.binding.pcv.isUnlockVisible() }
        return player to { rewarded }
    }

    @Test
    fun freeEpisodesPlayAndTheFirstLockedOneAsksForTheUnlockChoice() {
        // Episode 5 is the last free episode here, and episode 6 is the first locked one.
        val activity = details(5)
        val player = activity.player!!
        idleUntil { episode(player.widget?.fragment?.view, 5)?.isPlaying == true }
        assertFalse(activity.binding.pcv.isUnlockVisible())

        player.playIndex(6)
        idleUntil { activity.binding.pcv.isUnlockVisible() }
        assertEquals(6, player.currentIndex)
        // The locked episode becomes current but is never prepared, so nothing plays behind the
        // unlock choice.
        assertFalse(episode(player.widget?.fragment?.view, 6)!!.isPrepared)
    }

    @Test
    fun aRewardUnlocksTheAdCountAndTheEpisodePlaysOnThenTheContinueDialogChainsWhileItsCountIsPositive() {
        val activity = details(5)
        val player = activity.player as DramaDetailPlayer
        player.playIndex(6)
        idleUntil { activity.binding.pcv.isUnlockVisible() }
        // With the screen's own config, a single rewarded ad unlocks two episodes (6 and 7), and a
        // continue dialog follows.
        activity.binding.pcv.binding.vAdUnlock.performClick()
        idleUntil { episode(player.widget?.fragment?.view, 6)?.isPrepared == true }
        assertEquals(listOf(6, 7), player.getInteraction().unlock_indexs)
        idleUntil { unlockDialogs(activity).size == 1 }

        // the continue count drops to 0 once two more episodes were unlocked by ads
        val start = DataSource.instance.zaltalinAdUnlockCount + 2
        // Traced: the first ad unlocks episode 6; each of the two continue dialogs unlocks 2 more
        // (7, 8, then 9, 10); after that the strategy's zero continue count stops the chain,
        // giving 2 dialogs and 5 episodes.
        val config = ZaltalinConfig(ad_unlock_count = 1, continue_ad_unlock_count = 2,
            user_strategys = listOf(ZaltalinUserStrategy(1, start, -1, ZaltalinConfig(continue_ad_unlock_count = 0))))
        // The first player's dialog is dismissed so that only dialogs raised by the second player
        // are counted.
        unlockDialogs(activity).single().dismissAllowingStateLoss()
        idleUntil { unlockDialogs(activity).isEmpty() }
        val (other, _) = requestUnlock(activity, config, 6)
        activity.binding.pcv.binding.vAdUnlock.performClick()
        var shown = 0
        repeat(3) {
            // A round waits for a dialog or for five unlocked episodes; when no dialog comes, the
            // round returns early without counting.
            idleUntil { unlockDialogs(activity).isNotEmpty() || (other.getInteraction().unlock_indexs?.size ?: 0) >= 5 }
            val dialog = unlockDialogs(activity).singleOrNull() ?: return@repeat
            shown++
            dialog.binding.tvRight.performClick()
            // Waits for this exact dialog instance to leave, so the next round cannot count it a
            // second time.
            idleUntil { unlockDialogs(activity).none { it === dialog } }
        }
        assertEquals(2, shown)
        assertEquals(listOf(6, 7, 8, 9, 10), other.getInteraction().unlock_indexs)
    }

    @Test
    fun aRetryUnlocksTheRetryCountAndAFailedAdTheFailCount() {
        val activity = details(1)
        // One episode per plain ad, two per retried ad and three when the retry also fails; a zero
        // continue count keeps continue dialogs out of the result.
        val config = ZaltalinConfig(ad_unlock_count = 1, retry_ad_unlock_count = 2, fail_ad_unlock_count = 3, continue_ad_unlock_count = 0)
        val (retried, retriedRewarded) = requestUnlock(activity, config, 6)
        // Makes the next ad load fail, so tapping brings up the dialog whose bottom tip retries
        // the ad.
        AdLoaderManager.nextLoadError = "no fill"
        activity.binding.pcv.binding.vAdUnlock.performClick()
        idleUntil { unlockDialogs(activity).isNotEmpty() }
        unlockDialogs(activity).first().binding.tvBottomTips.performClick()
        idleUntil { retriedRewarded() }
        // The retry succeeded, so the retry count of 2 applied: episodes 6 and 7.
        assertEquals(listOf(6, 7), retried.getInteraction().unlock_indexs)

        val (failed, failedRewarded) = requestUnlock(activity, config, 6)
        AdLoaderManager.nextLoadError = "no fill"
        activity.binding.pcv.binding.vAdUnlock.performClick()
        idleUntil { unlockDialogs(activity).isNotEmpty() }
        // Set again so that the retry fails too, which applies the fail count of 3: episodes 6, 7
        // and 8.
        AdLoaderManager.nextLoadError = "no fill"
        unlockDialogs(activity).first().binding.tvBottomTips.performClick()
        idleUntil { failedRewarded() }
        assertEquals(listOf(6, 7, 8), failed.getInteraction().unlock_indexs)
    }

    @Test
    fun underForcedOrderTheRewardJumpsToTheFirstUnlockedEpisode() {
        val activity = details(1)
        // Episode 8 is requested while 6 is the first locked episode; the screen's widget is
        // handed over so the reward can move the screen's player.
        val (player, rewarded) = requestUnlock(activity, ZaltalinConfig(ad_unlock_count = 1, continue_ad_unlock_count = 0), 8)
        player.setDetailWidget(activity.player!!.widget)
        activity.binding.pcv.binding.vAdUnlock.performClick()
        // Playback moves to episode 6 and the callback never runs, so only episode 6 is unlocked.
        idleUntil { activity.player!!.currentIndex == 6 }
        assertFalse(rewarded())
        assertEquals(listOf(6), player.getInteraction().unlock_indexs)
    }

    @Test
    fun vipUnlockAnswersUnpaidWithTheWinBackWhoseOwnPaymentIsToldUnpaidAndLeavesTheEpisodeLocked() {
        val activity = details(1)
        activity.router.rewardAdCount = 3 // past today's offers of VIP before the unlock choice
        // Today's date keeps the count of 3 from being reset, so the VIP offer is not shown along
        // with the unlock choice.
        activity.router.lastRewardDate = System.currentTimeMillis().toDateString()
        val (player, rewarded) = requestUnlock(activity, ZaltalinConfig(), 6)
        activity.binding.pcv.binding.tvVipUnlock.performClick()
        val winBacks = { activity.supportFragmentManager.fragments.filterIsInstance<RetainCouponDialog>() }
        idleUntil { winBacks().singleOrNull()?.view != null }
        val winBack = winBacks().single().binding
        // The win-back dialog shows the original price, the price and the price after the coupon.
        assertEquals(listOf("30元", "25元", "券后价15元"), listOf(winBack.tvOriginal, winBack.tvPrice, winBack.tvPromotion).map { it.text.toString() })
        winBack.clPay.performClick()
        // The payment ends unpaid: the dialog closes with the toast "未开通会员", and the episode stays
        // locked with nothing unlocked.
        idleUntil { winBacks().isEmpty() && ShadowToast.getTextOfLatestToast() == "未开通会员" }
        assertTrue(activity.binding.pcv.isUnlockVisible())
        assertFalse(rewarded())
        assertNull(player.getInteraction().unlock_indexs)
    }

    @Test
    fun yesterdaysUsedUpOffersOfVipComeBackTodayAndCountAfresh() {
        val activity = details(1)
        activity.router.rewardAdCount = 3
        // A date one day back makes the count start over; showing the offer together with the
        // unlock choice counts as 1.
        activity.router.lastRewardDate = (System.currentTimeMillis() - 86_400_000L).toDateString()
        requestUnlock(activity, ZaltalinConfig(), 6)
        // offered with the unlock choice, before any tap
        val winBacks = { activity.supportFragmentManager.fragments.filterIsInstance<RetainCouponDialog>() }
        idleUntil { winBacks().singleOrNull()?.view != null }
        winBacks().single().binding.ivClose.performClick()
        idleUntil { winBacks().isEmpty() }
        assertEquals(1, activity.router.rewardAdCount)
    }

    @Test
    fun likeAndFavouriteReachTheServerAndOtherViewsHearIt() {
        val activity = details(1)
        val heard = mutableListOf<ZaltalinActionEvent>()
        // The collector runs in the activity's lifecycleScope, so it ends when the activity is
        // destroyed.
        activity.lifecycleScope.launch { FlowEventBus.zaltalinActionEvent.collect { heard += it } }
        idleUntil { activity.binding.pcv.currentInteraction != null }
        activity.binding.pcv.binding.ivLike.performClick()
        activity.binding.pcv.binding.ivFavorite.performClick()
        idleUntil { heard.size == 2 }
        // Favourite is carried as the Forever action.
        assertEquals(setOf(ZaltalinAction.Like, ZaltalinAction.Forever), heard.map { it.action }.toSet())
        var saved: ZaltalinInteraction? = null
        // Reads the interaction back from the server to confirm that both taps were saved there,
        // not only shown.
        DataSource.instance.getZaltalinInteraction(null, series.id, series.total) { _, it -> saved = it }
        idleUntil { saved != null }
        assertTrue(saved!!.is_like && saved!!.is_favorite)
        activity.binding.pcv.binding.ivShare.performClick()
        // Under Robolectric, sharing ends in the toast checked here rather than in an actual
        // share.
        idleUntil { ShadowToast.getTextOfLatestToast() == "未安装微信，无法分享" }
    }

    @Test
    fun aDrawAdShowsOverTheEpisodeItsIntervalNames() {
        val activity = details(4)
        // Moving from episode 4 to episode 5 is expected to bring a draw ad into the controls'
        // container.
        activity.player!!.playIndex(5)
        idleUntil { activity.binding.pcv.binding.flDrawAdContainer.childCount > 0 }
        assertTrue(activity.binding.pcv.hasDrawAdInCurrentRawPlayer)
    }

    @Test
    fun aRewardAdClosedBeforeItsEndUnlocksNothing() {
        val activity = details(1)
        val (player, rewarded) = requestUnlock(activity, ZaltalinConfig(ad_unlock_count = 1), 6)
        activity.binding.pcv.binding.vAdUnlock.performClick()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The reward ad adds a second child to the content view; the second child of that overlay
        // is the view tapped to close it.
        idleUntil { content.childCount == 2 }
        (content.getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        // Ten seconds of looper time pass so that any late reward would have fired before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(1, content.childCount)
        assertFalse(rewarded())
        assertNull(player.getInteraction().unlock_indexs)
    }

    /** Follows the series on the server, as from another device: the app hears no event of it. */
    private fun follow(id: Long) {
        var followed = false
        // Goes through the API directly, so the app raises no follow event; the request callback
        // reports success.
        DataSource.instance.businessAPI.foreverZaltalin(ZaltalinIDRequest(ZaltalinPlatform.Toutiao, id)).request { followed = it.isSuccess() }
        idleUntil { followed }
    }

    /** The 追剧 tab, showing its guide until the series is followed, then playing it. */
    private fun followTab(): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, FragmentFollowBinding> {
        // Builds the main screen, switches to the follow tab and waits for the guide and its
        // recommendation list.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        main.get().binding.tabFollow.performClick()
        val binding = main.get().supportFragmentManager.fragments.filterIsInstance<FollowZaltalinFragment>().single().binding
        idleUntil { binding.vGuideBg.visibility == View.VISIBLE && (binding.rvGuideData.adapter?.itemCount ?: 0) > 0 }

        follow(series.id)
        // Emits the event that following inside the app would raise, so the tab picks up the
        // series followed on the server.
        FlowEventBus.zaltalinActionEvent.tryEmit(ZaltalinActionEvent(series, ZaltalinAction.Forever, true))
        idleUntil { binding.rvFollowZaltalin.adapter?.itemCount == 1 && binding.pcv.currentZaltalin?.id == series.id && binding.pcv.currentRawPlayerIsPlaying }
        return main to binding
    }

    @Test
    fun theFollowTabGoesOnFromTheDetailsScreensEpisodeOnceAndThenPlaysFreely() {
        val (main, binding) = followTab()
        // The main screen is stopped while the details screen plays episode 3; that screen is then
        // closed and taken out of opened.
        main.pause().stop()
        details(3)
        opened.removeLast().pause().stop().destroy()
        main.restart().resume()
        // On resume, the follow tab continues from the episode the details screen left, episode 3.
        idleUntil { binding.pcv.currentZaltalin?.index == 3 && binding.pcv.currentRawPlayerIsPlaying }
        binding.pcv.binding.flowNextEpisode.performClick()
        idleUntil { binding.pcv.currentZaltalin?.index == 4 && binding.pcv.currentRawPlayerIsPlaying }
        // One more second must not pull playback back to episode 3, which shows the details
        // screen's episode is applied only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(4, binding.pcv.currentZaltalin?.index)
    }

    @Test
    fun backLeavesTheFollowTabsFullScreenFirst() {
        val (main, binding) = followTab()
        // The first back press only leaves full screen, and the activity is not finishing; the
        // second back press finishes it.
        binding.pcv.applyFullScreen(true)
        main.get().onBackPressed()
        idleUntil { !binding.pcv.currentIsFullScreen }
        assertFalse(main.get().isFinishing)
        main.get().onBackPressed()
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun episodeFiveAndLaterFollowTheSeriesByThemselves() {
        val early = details(4)
        idleUntil { early.binding.pcv.currentInteraction != null }
        // Half a second of looper time shows that watching episode 4 alone does not follow the
        // series.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(early.binding.pcv.currentInteraction!!.is_favorite)
        val activity = details(5)
        idleUntil { activity.binding.pcv.currentInteraction?.is_favorite == true }
    }

    @Test
    fun theFollowTabListsFavouritesPlaysTheFirstAndShowsTheGuideOnceUnfollowed() {
        val (_, binding) = followTab()
        assertEquals(View.GONE, binding.vGuideBg.visibility)

        // Tapping favourite again unfollows the series; the list empties and the guide comes back.
        binding.pcv.binding.ivFavorite.performClick()
        idleUntil { binding.rvFollowZaltalin.adapter?.itemCount == 0 && binding.vGuideBg.visibility == View.VISIBLE }
    }

    @Test
    fun pullingTheFollowTabReloadsItAndTheHeaderFinishes() {
        // Changed before the activity is built, so the config the app loads at start carries the
        // new value.
        server.appConfig().getAsJsonObject("zaltalin_config").addProperty("details_auto_full_screen_time", 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // Logs in and waits for a token before following on the server.
        DataSource.instance.autoLoginAndRefreshUserInfo { }
        idleUntil { UserManager.token != null }
        // followed on the server only, so the tab hears of it only by reloading
        follow(series.id)
        main.binding.tabFollow.performClick()
        val binding = main.supportFragmentManager.fragments.filterIsInstance<FollowZaltalinFragment>().single().binding
        idleUntil { binding.rvFollowZaltalin.adapter?.itemCount == 1 && binding.vFollowZaltalinMask.visibility == View.VISIBLE }

        // A second series is followed only on the server, so the list can show 2 items only after
        // a reload.
        follow(7100002)
        // A synthetic drag at x 100: down at y 80, nine moves of 60 px each, then up at y 680
        // after 200 ms; step 5, for example, is at y 380 at time + 100.
        val time = SystemClock.uptimeMillis()
        (0..10).forEach { step ->
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, action, 100f, 80f + step * 60, 0))
        }
        // The pull reloads the list to 2 items, and the header returns to the None state once the
        // refresh finishes.
        idleUntil { binding.rvFollowZaltalin.adapter?.itemCount == 2 && binding.refreshLayout.state == RefreshState.None }
    }
}
