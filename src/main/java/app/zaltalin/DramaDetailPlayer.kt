/*
 * Embeds the drama detail widget from DPSdk as a ZaltalinPlayer and drives episode unlocking
 * through ads, VIP status and unlock dialogs. The init block picks a start episode and position,
 * builds the widget, and registers a listener that forwards page, play, pause and duration events
 * to the base player. When the widget asks for an ad, control passes through showAdForDrama to
 * requestAdUnlock and then to the AdDisplayManager callbacks. Those callbacks end in
 * unlockAndReport, or in a chain of continue-unlock dialogs that lets the user unlock more
 * episodes by watching further ads.
 */
package app.zaltalin

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.jufeng66.leshua.R
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout
import com.mtz.core.extensions.requireAdOrRetry
import report.PageType
import report.PlayReportEvent
import report.ReportAction
import report.ReportEvent
import report.ReportSource
import kotlin.math.max
import app.helper.ShareHelper
import reward.AdItem
import app.content.ContentType
import user.UserManager
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.UnlockResult
import renvoro.cn.xiafan.infoc.InfocHelper
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import renvoro.cn.xiafan.zaltalin.ZaltalinPlayer
import renvoro.cn.xiafan.zaltalin.ZaltalinPlayerControlsView
import utils.ResourceUtils
import core.CoreContainer
import app.ad.AdDisplayManager
import app.ad.AdType
import app.dialog.UnlockDialogFragment

/**
 * Zaltalin player backed by the drama detail sdk widget.
 * Handles the widget setup, the drama listener, ad/VIP unlocking and the unlock dialogs.
 */
class DramaDetailPlayer(
    coreContainer: CoreContainer,
    zaltalinConfig: ZaltalinConfig,
    playerContainer: FrameLayout,
    pageType: PageType,
    view: ZaltalinPlayerControlsView? = null,
    private val detailsFrom: DetailsZaltalinFrom?,
    private val adLoader: AdDisplayManager,
    private val dramaId: Long,
    private val interaction: ZaltalinInteraction,
    index: Int? = null,
    duration: Long? = null,
    onEpisodeChange: ((Zaltalin, Int, Long) -> Unit)? = null,
    onPageChange: ((Int) -> Unit)? = null,
    onZaltalinChange: ((Zaltalin) -> Unit)? = null,
) : ZaltalinPlayer(
    coreContainer, zaltalinConfig, playerContainer, pageType, view, true,
    onEpisodeChange, onPageChange, onZaltalinChange
) {
    init {
        view?.setEpisodeListMode(true)
        // 优先使用外部传入的 index/duration，否则复用履历
        val playDuration = interaction.play_duration
        val startIndex: Int
        val time: Long
        // Worked cases: index 5 with no duration and history at episode 3 starts episode 5 at 0.
        // Index 3 with history at episode 3 and 45000 falls through to the history branch and
        // resumes at 45000. Index 0 with no duration never matches the second branch.
        when {
            // Both values passed in are used exactly as given, with no clamping.
            index != null && duration != null -> {
                startIndex = index
                time = duration
            }
            // An index that matches the history episode is left to the next branch, so the saved
            // position is kept.
            index != null && index >= 1 && index != playDuration?.index -> {
                startIndex = index
                time = 0
            }
            playDuration != null -> {
                // History values are clamped so the episode is at least 1 and the position is
                // never negative.
                startIndex = max(1, playDuration.index)
                time = max(0L, playDuration.duration)
            }
            else -> {
                startIndex = 1
                time = 0
            }
        }
        // Read once here, so the isNeedBlock check below keeps this value even if the config
        // changes later.
        val currentDefUnlockCount = zaltalinConfig.currentDefUnlockCount
        var widget: IDPWidget? = null
        // The factory may be null; widget then stays null and null is passed to setDetailWidget.
        DPSdk.factory()?.apply {
            // On MainFollow pages the bottom offset of 54 also includes the main bottom tab
            // height. Infinite scroll, the more button and the cellular toast are turned off. The
            // free episode count comes from the config.
            widget = createDramaDetail(
                DPWidgetDramaDetailParams.obtain()
                    .id(dramaId)
                    .index(startIndex)
                    .currentDuration(time.toInt())
                    .from(detailsFrom?.toDpEnterFrom() ?: DetailsZaltalinFrom.Default.toDpEnterFrom())
                    .detailConfig(
                        DPDramaDetailConfig.obtain("specific")
                            .bottomOffset(
                                if (pageType == PageType.MainFollow) 54 + ResourceUtils.dpToPx(ResourceUtils.getDimen(R.dimen.main_bottom_tab_height))
                                    .toInt() else 54
                            )
                            .infiniteScrollEnabled(false)
                            .scriptTipsTopMargin(20)
                            .hideLeftTopTips(true, null)
                            .showCellularToast(false)
                            .hideMore(true)
                            .freeSet(currentDefUnlockCount)
                            .lockSet(1)
                            .listener(object : IDPDramaListener() {
                                override fun showAdIfNeeded(
                                    data: DPDrama,
                                    callback: IDPDramaListener.Callback,
                                    extra: Map<String, Any?>
                                ) {
                                    // When the extra map does not yield a Zaltalin, no unlock is
                                    // requested and the callback is never answered.
                                    Zaltalin.create(extra)?.also {
                                        showAdForDrama(this@DramaDetailPlayer, it, callback)
                                    }
                                }

                                // The widget calls this for each episode to decide whether to lock
                                // it behind the unlock flow.
                                override fun isNeedBlock(
                                    drama: DPDrama,
                                    index: Int,
                                    extra: Map<String, Any?>
                                ): Boolean {
                                    // With currentDefUnlockCount 5, episode 5 plays freely, while
                                    // episode 6 is blocked unless the interaction records it as
                                    // unlocked.
                                    return index > currentDefUnlockCount && !interaction.checkUnlock(index)
                                }

                                override fun onDPPageChange(position: Int, extra: Map<String, Any>?) {
                                    // This fires before the extra map is parsed, so listeners see
                                    // every page change, even one whose Zaltalin cannot be built.
                                    onPageChange?.invoke(position)
                                    // The episode is bound before the Ready event is reported and
                                    // before the base player hears of the position change.
                                    Zaltalin.create(extra)?.also {
                                        bindZaltalin(it, interaction)
                                        InfocHelper.reportPlayEvent(PlayReportEvent.Ready, it, pageType)
                                        onPageChanged(position)
                                    }
                                }

                                // Duration updates go straight to the base player without parsing
                                // extra.
                                override fun onDurationChange(duration: Long) {
                                    onDurationChanged(duration)
                                }

                                // Play handling and the Play report run only when extra yields a
                                // Zaltalin; pause and continue below do not depend on extra.
                                override fun onDPVideoPlay(extra: Map<String, Any?>) {
                                    Zaltalin.create(extra)?.also {
                                        onVideoPlay(it)
                                        updatePlayerControls(false, view)
                                        InfocHelper.reportPlayEvent(PlayReportEvent.Play, it, pageType)
                                    }

                                }

                                override fun onDPVideoPause(extra: Map<String, Any>?) {
                                    onVideoPause()
                                }

                                override fun onDPVideoContinue(extra: Map<String, Any>?) {
                                    onVideoContinue()
                                }
                            })
                            .setCustomReport(false) { context, progress -> onCustomReport(context, progress) }
                    )
                )
            }
        // Runs after the factory block, whether or not a widget was created.
        setDetailWidget(widget)
    }

    /**
     * The player is stopped before the seek layout callback is cleared and before the base class
     * releases its resources.
     */
    override fun release() {
        stopPlayer()
        DPDrawSeekLayout.setDetailCallback(null)
        super.release()
    }

    fun getAdLoader() = adLoader

    fun getInteraction(): ZaltalinInteraction = interaction

    /**
     * The config values are read into locals before the ad flow begins, so every callback below
     * uses the numbers from the moment of the request.
     */
    fun requestAdUnlock(zaltalin: Zaltalin, callback: IDPDramaListener.Callback?) {
        val adUnlockCount = zaltalinConfig.currentAdUnlockCount
        val continueAdUnlockCount = zaltalinConfig.currentContinueAdUnlockCount ?: 0
        val failAdUnlockCount = zaltalinConfig.currentFailAdUnlockCount ?: 0
        // Falls back to the normal ad unlock count when the retry count is null or not positive.
        // For example, retry null with ad count 2 gives 2.
        val retryAdUnlockCount = zaltalinConfig.currentRetryAdUnlockCount?.takeIf { it > 0 } ?: zaltalinConfig.currentAdUnlockCount
        val isFreeMode = zaltalinConfig.currentIsFreeMode
        val isOnlyAdUnlock = zaltalinConfig.currentIsOnlyAdUnlock
        // Clears the controls view state before the unlock UI from the first callback is shown.
        controlsView?.clearState()
        // The first lambda shows the unlock prompt; in free mode its ad button unlocks at once
        // with free = true instead of playing an ad. The second lambda handles a failed ad and the
        // trailing lambda handles a finished one. The failure and success lambdas do nothing after
        // the container is destroyed.
        adLoader.unlockZaltalin(
            pageType, AdType.unlockAdType(), zaltalinConfig, zaltalin,
            { adUnlock, vipUnlock ->
                controlsView?.showUnlock(
                    zaltalinConfig, zaltalin, interaction,
                    adUnlockCount, isFreeMode, isOnlyAdUnlock,
                    adUnlock = { if (isFreeMode) unlockAndReport(zaltalin, callback, adUnlockCount, free = true) else adUnlock() },
                    vipUnlock = vipUnlock
                )
            },
            { code, callRetry ->
                if (!coreContainer.isDestroyed) {
                    // With code 0 the retry dialog is shown through requireAdOrRetry. Any other
                    // code grants failAdUnlockCount episodes for free when that count is positive,
                    // and otherwise only shows an error toast.
                    if (code == 0) coreContainer.requireAdOrRetry(reportConsume = false) {
                        InfocHelper.report(ReportEvent.AdUnlockRetry, ReportSource.Show, zaltalin = zaltalin)
                        val dialog: DialogFragment = UnlockDialogFragment(
                            image = R.mipmap.ic_unlock_zaltalin_fail_bg,
                            topTips = ResourceUtils.getString(R.string.ad_request_error),
                            exit = true,
                            leftBtnImage = R.drawable.ic_player_unlock_play_light,
                            bottomTips = ResourceUtils.getString(R.string.ad_unlock_retry, retryAdUnlockCount),
                            action2 = {
                                InfocHelper.report(
                                    ReportEvent.AdUnlockRetry, ReportSource.Click, ReportAction.AdUnlockRetry, zaltalin
                                )
                                callRetry()
                            },
                            dismiss = {
                                InfocHelper.report(ReportEvent.AdUnlockRetry, ReportSource.Click, ReportAction.Exit, zaltalin)
                            }
                        )
                        // Without a fragment manager the dialog is never shown, although its Show
                        // event has already been reported.
                        val manager: FragmentManager = coreContainer.fragmentManager() ?: return@requireAdOrRetry
                        dialog.show(manager, null)
                    } else if (failAdUnlockCount > 0) unlockAndReport(zaltalin, callback, failAdUnlockCount, free = true)
                    else coreContainer.showToast(R.string.ad_unlock_error)
                }
            },
        ) { code, type, item ->
            if (!coreContainer.isDestroyed) {
                // With code 0 the normal ad count is unlocked; any other code unlocks the retry
                // count.
                val number = if (code == 0) adUnlockCount else retryAdUnlockCount
                val userInfo = UserManager.userInfo
                // The continue chain starts only when a continue count is configured, the ad item
                // is present and the user is not known to be VIP. A null userInfo counts as not
                // VIP.
                if (continueAdUnlockCount > 0 && item != null && userInfo?.isVip != true) {
                    unlockAndReport(zaltalin, callback, number, showAd = true) { zaltalinUnlock ->
                        showContinueDialogWithIndexes(this@DramaDetailPlayer, zaltalin, continueAdUnlockCount, type, item, zaltalinUnlock?.indexs)
                    }
                } else {
                    // Plain unlock with no follow-up dialog.
                    unlockAndReport(zaltalin, callback, number)
                }
            }
        }
    }

    companion object {
        fun onCustomReport(context: Context, progress: Long) {
        }

        /**
         * Entry point used by the widget listener when it asks for an ad.
         */
        fun showAdForDrama(player: DramaDetailPlayer, zaltalin: Zaltalin, callback: IDPDramaListener.Callback?) {
            player.requestAdUnlock(zaltalin, callback)
        }

        fun showContinueDialogWithIndexes(
            player: DramaDetailPlayer,
            zaltalin: Zaltalin,
            adUnlockContinueCount: Int,
            adType: AdType<AdItem>?,
            adItem: AdItem?,
            unlockIndexes: ArrayList<Int>?
        ) {
            player.showContinueUnlockDialog(zaltalin, adUnlockContinueCount, adType, adItem, unlockIndexes)
        }
    }

    /**
     * The dialog lists the just-unlocked episodes, or a plain success message when there are none.
     * The hint to unlock everything is hidden when only ad unlocking is allowed. The action button
     * reports a click and returns without showing an ad when adType or adItem is null.
     */
    private fun showContinueUnlockDialog(zaltalin: Zaltalin, adUnlockContinueCount: Int, adType: AdType<AdItem>?, adItem: AdItem?, unlockIndexes: ArrayList<Int>?) {
        InfocHelper.report(ReportEvent.AdUnlockContinue, ReportSource.Show, zaltalin = zaltalin)
        val dialog: DialogFragment = UnlockDialogFragment(
            image = R.mipmap.ic_lock_zaltalin_success_bg,
            topTips = if (unlockIndexes.isNullOrEmpty()) ResourceUtils.getString(R.string.unlock_success)
            else ResourceUtils.getString(R.string.continue_unlock_tips, ListUtils.formatIndexes(unlockIndexes)),
            video = "coupon.mp4",
            exit = true,
            leftBtnImage = R.drawable.ic_player_unlock_play_black,
            rightBtnText = ResourceUtils.getString(R.string.continue_ad_unlock, adUnlockContinueCount),
            bottomTips = if (zaltalinConfig.currentIsOnlyAdUnlock) null else ResourceUtils.getString(R.string.continue_unlock_all_zaltalin),
            action = {
                InfocHelper.report(ReportEvent.AdUnlockContinue, ReportSource.Click, ReportAction.AdUnlockContinue, zaltalin)
                adLoader.showZaltalinRewardAd(zaltalinConfig, adType ?: return@UnlockDialogFragment, adItem ?: return@UnlockDialogFragment, zaltalin, onFailed = { _, _ ->
                    coreContainer.showToast(R.string.ad_unlock_error)
                    controlsView?.resetPauseUnlock()
                }) { _, _, _ ->
                    val currentAdUnlockContinueCount = zaltalinConfig.currentContinueAdUnlockCount ?: 0
                    // The continue count is read again after each ad. If it is still positive, the
                    // chain goes on with a paid unlock and a new dialog using the fresh count. If
                    // it is zero, the unlock is marked free and the chain ends.
                    val restart = currentAdUnlockContinueCount > 0
                    // This unlock uses the count shown on the current dialog, not the count just
                    // re-read.
                    val unlock = UnlockManager.unlock(coreContainer, pageType, adUnlockContinueCount, zaltalinConfig, zaltalin, interaction, free = !restart)
                    if (restart) showContinueDialogWithIndexes(this@DramaDetailPlayer, zaltalin, currentAdUnlockContinueCount, adType, adItem, unlock?.indexs)
                    else {
                        InfocHelper.report(ReportEvent.AdUnlockContinue, ReportSource.Click, ReportAction.Exit, zaltalin)
                        controlsView?.resetPauseUnlock()
                    }
                }
            },
            action2 = {
                InfocHelper.report(ReportEvent.ZaltalinUnlock, ReportSource.Click, ReportAction.VipUnlock, zaltalin)
                ShareHelper.shareContent(coreContainer, ContentType.Zaltalin, currentZaltalin?.title)
            },
            dismiss = {
                InfocHelper.report(ReportEvent.AdUnlockContinue, ReportSource.Click, ReportAction.Exit, zaltalin)
                controlsView?.resetPauseUnlock()
            }
        )
        // As in the retry dialog, a missing fragment manager leaves the Show report sent but no
        // dialog on screen.
        val manager: FragmentManager = coreContainer.fragmentManager() ?: return
        dialog.show(manager, null)
    }

    /**
     * Grants adUnlockCount episodes and tells the widget the reward arrived. With showAd set, the
     * unlock view is hidden for a specific episode index; otherwise -1 is passed. result is always
     * invoked, with null on the VIP path.
     */
    fun unlockAndReport(
        zaltalin: Zaltalin,
        callback: IDPDramaListener.Callback?,
        adUnlockCount: Int,
        showAd: Boolean = false,
        free: Boolean = false,
        result: ((UnlockResult?) -> Unit)? = null
    ) {
        // VIP users skip UnlockManager completely and are handled as if the unlock succeeded.
        if (UserManager.userInfo?.isVip == true) {
            controlsView?.hideUnlockView(if (showAd) zaltalin.index else -1)
            callback?.onDramaRewardArrived()
            result?.invoke(null)
        } else {
            val unlock = UnlockManager.unlock(coreContainer, pageType, adUnlockCount, zaltalinConfig, zaltalin, interaction, free)
            // When nothing is unlocked, neither the view nor the callback is touched, but result
            // still gets the unlock result, which may be null.
            if (unlock?.hasUnlock == true) {
                // A normal unlock lets the widget continue the current episode through the
                // callback.
                if (!unlock.isForceOrderUnlock) {
                    controlsView?.hideUnlockView(if (showAd) zaltalin.index else -1)
                    callback?.onDramaRewardArrived()
                } else {
                    // A forced-order unlock hides the view for the first unlocked episode and
                    // plays that episode directly, without calling the callback.
                    controlsView?.hideUnlockView(if (showAd) unlock.indexs.first() else -1)
                    playIndex(unlock.indexs.first())
                }
            }
            result?.invoke(unlock)
        }
    }
}
