/*
 * Overlays a short-series player with its controls: title, description, like, favorite and share
 * buttons, the episode list or watch-all entry, an unlock panel, a draw-ad layer and an auto
 * full-screen timer. bindPlayer attaches a ZaltalinPlayer. adjustRawPlayerLayout then finds the
 * playing item inside the embedded player's pager and takes over its click handling.
 * refreshZaltalin and setInteraction push series and interaction state into the data binding.
 * Setting currentIsFullScreen updates the UI and starts or cancels a main-looper Handler
 * countdown. Event-bus collectors, started on first attach, keep like, favorite and unlock state
 * in step with events from elsewhere.
 */
package renvoro.cn.xiafan.zaltalin

import app.ad.AdDisplayManager
import ad.AdNavigator
import app.ad.AdType
import app.ad.DrawAdInteraction
import app.ad.RouterConfig
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.TouchListener
import cn.jufeng66.leshua.R
import com.arc.fast.immersive.getStatusBarHeight
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager
import com.bytedance.sdk.dp.core.vod.DPPlayerView
import com.like.LikeButton
import com.like.OnLikeListener
import com.mtz.core.extensions.bindLifecycle
import com.mtz.core.extensions.coreContainer
import com.mtz.core.extensions.lifecycleOwnerOf
import com.mtz.core.extensions.logDebug
import common.execute
import extensions.pulse
import databinding.SkitsControlsBinding
import app.dialog.MessageDialog
import dialog.SkitsIndexListDialog
import ext.collectOn
import ext.getOnClickListener
import ext.loadBitmap
import ext.performLikeClick
import ext.setChildrenEnabled
import app.zaltalin.ListUtils
import app.zaltalin.ZaltalinUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import report.ClickType
import report.PageType
import report.PlayReportEvent
import utils.ResourceUtils
import router.animateFloat
import router.openSkitsDetails
import router.openSkitsIntro
import router.openVipPage
import app.screen.ScreenUtil
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.ZaltalinPlatform
import renvoro.cn.xiafan.data.event.ZaltalinAction
import renvoro.cn.xiafan.data.event.ZaltalinActionEvent
import renvoro.cn.xiafan.data.request.ZaltalinIDRequest
import renvoro.cn.xiafan.infoc.InfocHelper
import touch.TouchEdgeChecker
import user.UserManager
import app.helper.ShareHelper
import app.common.ToastUtils
import vip.VipFrom
import java.net.URLEncoder
import kotlin.math.roundToInt

/**
 * 播放器控制栏，承载所有展示与交互功能
 */
class ZaltalinPlayerControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives results from these controls; onLikeChanged fires only after a like request succeeds
     * and is still the latest one.
     */
    interface Callback {
        fun onFullScreenChanged(isFullScreen: Boolean)
        fun onLikeChanged(isLike: Boolean)
    }

    /**
     * Inflated on first access and attached to this view, so reading binding in init builds the
     * whole layout.
     */
    val binding: SkitsControlsBinding by lazy {
        SkitsControlsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Set by bindPlayer; until then reportClick skips every report and adjustRawPlayerLayout never
     * applies the main-recommend offsets.
     */
    private var sourceProvider: (() -> PageType?)? = null
    /**
     * Built by showUnlock only when ad unlock is offered; cleared after it runs once, by
     * hideUnlockView, or when showUnlock offers no ad unlock.
     */
    var currentAdUnlockWinBack: ((Boolean) -> Unit)? = null
        private set
    /**
     * Set true only in tryShowAdUnlockWinBack and never reset here, so the retention dialog shows
     * at most once for this view.
     */
    private var winBackShown = false
    /**
     * Makes onAttachedToWindow register its event-bus collectors only once, so a detach and
     * re-attach does not add duplicate collectors.
     */
    private var collectorsStarted = false
    /**
     * While true, onZaltalinChanged takes the delayed-pause path instead of scheduling auto full
     * screen.
     */
    private var skipAutoFullScreen = false
    /**
     * Index of an episode to keep paused when onZaltalinChanged sees it. null means no hold;
     * hideUnlockView(nextIndex) sets it, resetPauseUnlock replaces it with -1, and
     * onZaltalinChanged and clearState reset it to null.
     */
    var pauseOnContinueUnlockIndex: Int? = null
        private set

    // MARK: - 状态
    var currentZaltalin: Zaltalin? = null
        private set
    var currentInteraction: ZaltalinInteraction? = null
        private set

    /**
     * Every assignment, even of the same value, refreshes the UI. Entering full screen drops any
     * pending countdown; leaving it restarts the countdown, which only runs when auto full screen
     * is enabled and the player is playing.
     */
    var currentIsFullScreen = false
        set(value) {
            field = value
            updateFullScreenUi()
            if (value) {
                cancelFullScreenTimer()
            } else {
                scheduleFullScreen()
            }
        }
    var defaultIsFullScreen: Boolean = false

    /**
     * Delay in milliseconds, taken from the config's seconds value times 1000; for example 5
     * becomes 5000. A value of 0 or less turns auto full screen off.
     */
    private var autoFullScreenTime: Long = 0
    var needSeekbarFull = false

    /**
     * Interceptor asked first by applyFullScreen; if it returns true, the state and seek-bar
     * margin stay unchanged.
     */
    var onFullScreen: ((Boolean) -> Boolean)? = null

    /**
     * Any message triggers the switch, whatever its content. The state is checked again because
     * the user may already have entered full screen by hand. The callback returns false.
     */
    private val timeoutFullScreenHandler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            if (!currentIsFullScreen) {
                applyFullScreen(true)
            }
            false
        }
    }

    // MARK: - 交互回调
    private var lastLikeTime: Long = 0
    /**
     * Same role for favorite requests: only the callback whose stamp still matches updates the
     * binding.
     */
    private var lastFavoriteTime: Long = 0

    /**
     * One full turn every 8 s, repeating forever. It is tied to the owner's lifecycle only when
     * one is found; otherwise the animator is still created, just unbound. onAttachedToWindow
     * starts it, and unlock and player events pause and resume it.
     */
    val nextEpisodeRotateAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivNextRotate, "rotation", 0f, 360f).apply {
            duration = 8000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            bindLifecycle(lifecycleOwnerOf(this@ZaltalinPlayerControlsView)?.lifecycle ?: return@apply)
        }
    }

    // MARK: - Ad & playback helpers
    val adLoader: AdDisplayManager by lazy {
        // Built lazily; coreContainer must be non-null at first use or the !! throws. The
        // navigator hides the draw ad when the ad flow navigates.
        AdDisplayManager(
            coreContainer(this@ZaltalinPlayerControlsView)!!,
            RouterConfig(navigator = AdNavigator { hideDrawAd() }),
            true
        )
    }
    var callback: Callback? = null
    /**
     * Set false by bindPlayer and true by onZaltalinChanged.
     */
    private var widgetReady = false
    private var episodeListMode = false

    var currentRawPlayerWidget: IDPWidget? = null
    var currentRawPlayerContainer: View? = null
    private var seekLayout: DPDrawSeekLayout? = null
    /**
     * Captured from the first seek layout that reports a nonzero bottom margin. 0 means not
     * captured yet, so a real margin of 0 is read again on each layout pass.
     */
    private var defaultBottomMargin: Int = 0
    /**
     * The embedded item's own click listener, captured before it is wrapped. Calling it toggles
     * play and pause, which pausePlayer and playPlayer rely on.
     */
    private var rawPlayerClickListener: View.OnClickListener? = null
    var touchEdgeChecker: TouchEdgeChecker? = null
    var hasDrawAdInCurrentRawPlayer = false
        private set
    /**
     * true until adjustRawPlayerLayout has run for the current item; markLayoutLocked sets it
     * again, and bindDrawAd does nothing while it is set.
     */
    private var layoutLocked: Boolean = true
    private var zaltalinPlayer: ZaltalinPlayer? = null
    /**
     * One-shot flag consumed by the first adjustRawPlayerLayout, even when that pass finds no
     * playing container, so defaultIsFullScreen is applied at most once.
     */
    private var pendingFullScreen = true
    /**
     * Turning it off cancels any pending countdown. Turning it on starts nothing until the next
     * scheduleFullScreen call.
     */
    var enableAutoFullScreen = true
        set(value) {
            field = value
            if (!value) {
                cancelFullScreenTimer()
            }
        }

    init {
        // Skipped in the layout editor so previews never touch data sources or activities.
        if (!isInEditMode) {
            // Hidden until refreshZaltalin has a series to show.
            binding.root.visibility = View.GONE
            // Pauses, then opens the details page at the current episode and progress; nothing
            // happens until a player with a current series and index is bound.
            binding.tvWatchAllIndex.setOnClickListener {
                reportClick(ClickType.WatchAllIndex)
                val zaltalin = zaltalinPlayer?.currentZaltalin
                val index = zaltalinPlayer?.currentIndex
                val progress = zaltalinPlayer?.currentProgress ?: 0L
                if (zaltalin != null && index != null) {
                    zaltalinPlayer?.pause()
                    openSkitsDetails(coreContainer(this), DetailsZaltalinFrom.Recommend, zaltalin, index, progress)
                }
            }
            binding.ivCover.setOnClickListener {
                reportClick(ClickType.CoverOrTitle)
                openDetails()
            }
            binding.tvFollow.setOnClickListener {
                reportClick(ClickType.Follow)
                setFavorite(true, true)
            }
            binding.tvTitle.setOnClickListener {
                reportClick(ClickType.CoverOrTitle)
                openDetails()
            }
            binding.tvNoAd.setOnClickListener {
                reportClick(ClickType.NoAd)
                openVipPage(coreContainer(this), VipFrom.Zaltalin, currentZaltalin?.title)
            }
            (coreContainer(this)?.activity as? BaseActivity)?.addTouchListener(object : TouchListener {
                override fun onTouchEvent(event: MotionEvent) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> cancelFullScreenTimer()
                        MotionEvent.ACTION_UP -> scheduleFullScreen()
                    }
                }
            })
            // Routes the player's like gesture through ivLike so the same listener and setLike
            // path run as for a tap on the button.
            binding.playerView.setOnLikeListener {
                performLikeClick(binding.ivLike)
            }
            // In full screen, the pause gesture only leaves full screen. Otherwise it goes to the
            // captured raw listener, or to the container's own click when none was captured.
            binding.playerView.setOnPauseListener {
                if (currentIsFullScreen) {
                    applyFullScreen(false)
                } else if (rawPlayerClickListener != null) {
                    callRawPlayerClick()
                } else {
                    currentRawPlayerContainer?.callOnClick()
                }
            }
            binding.ivLike.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton?) {
                    setLike(true)
                }

                override fun unLiked(likeButton: LikeButton?) {
                    setLike(false)
                }
            })
            binding.ivFavorite.setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton?) {
                    reportClick(ClickType.Favorite)
                    setFavorite(true)
                }

                override fun unLiked(likeButton: LikeButton?) {
                    reportClick(ClickType.Favorite)
                    setFavorite(false)
                }
            })
            binding.ivShare.setOnClickListener {
                reportClick(ClickType.Share)
                shareZaltalin()
            }
            binding.flowNextEpisode.setOnClickListener {
                reportClick(ClickType.NextIndex)
                playNext()
            }
            binding.tvIndexList.setOnClickListener {
                reportClick(ClickType.ExpandIndexList)
                // The dialog receives the current interaction; the chosen episode index is handed
                // straight to the bound player.
                val dialog = SkitsIndexListDialog(currentZaltalin, currentInteraction) { index: Int ->
                    zaltalinPlayer?.playIndex(index)
                }
                coreContainer(this)?.activity?.supportFragmentManager?.let {
                    dialog.show(it, null)
                }
            }
            // Empty listener so taps on the shield are consumed and don't reach views beneath it.
            binding.vListProgressBarShield.setOnClickListener {}
            binding.ivFullScreen.setOnClickListener {
                applyFullScreen()
            }
            binding.vExitFullScreen.setOnClickListener {
                applyFullScreen(false)
            }
            DataSource.getInstance().getUserInfo {
                binding.setUser(UserManager.current())
            }
            // A missing zaltalin_config or a time of 0 gives autoFullScreenTime 0. That turns
            // enableAutoFullScreen off through its setter, which also cancels any countdown.
            DataSource.getInstance().getAppConfig {
                binding.setAppConfig(it)
                autoFullScreenTime = it.zaltalin_config?.let { config ->
                    config.details_auto_full_screen_time * 1000L
                } ?: 0L
                if (enableAutoFullScreen && autoFullScreenTime <= 0L) {
                    enableAutoFullScreen = false
                }
            }
            // Refreshes login and user info on every resume of the host lifecycle.
            coreContainer(this)?.lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    DataSource.getInstance().autoLoginAndRefreshUserInfo {
                        binding.setUser(UserManager.current())
                    }
                }
            })
        }
    }

    /**
     * Reports nothing when no series is shown or no page source is known yet, which is the case
     * before bindPlayer.
     */
    fun reportClick(zaltalinPlayClick: ClickType) {
        val zaltalin = currentZaltalin ?: return
        val source = sourceProvider?.invoke() ?: return
        InfocHelper.reportZaltalinPlay(PlayReportEvent.Click, zaltalin, source, zaltalinPlayClick)
    }

    // MARK: - 外部交互
    fun shareZaltalin() {
        val zaltalin = currentZaltalin ?: return
        DataSource.getInstance().getAppConfig(coreContainer(this)) {
            if (it.share_url.isNullOrBlank()) {
                return@getAppConfig
            }
            if (it.wx_appid.isNullOrBlank()) {
                coreContainer(this)?.context?.let { context ->
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            ResourceUtils.formatString(
                                R.string.share_text,
                                zaltalin.title,
                                ResourceUtils.getString(R.string.app_name)
                            ) + "：" + it.share_url + URLEncoder.encode(zaltalin.cover, "utf-8")
                        )
                    }.also { intent ->
                        context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.share_to)))
                    }
                }
            } else {
                // Decoded with inSampleSize 4, a quarter of the width and height. If loading fails
                // or there is no context, the default cover drawable is used.
                val bitmap = coreContainer(this)?.context?.let { context ->
                    loadBitmap(context, zaltalin.cover, BitmapFactory.Options().apply {
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                        inSampleSize = 4
                    }) ?: ResourceUtils.getDrawable(R.drawable.ic_default_cover)?.toBitmap()
                } ?: ResourceUtils.getDrawable(R.drawable.ic_default_cover)?.toBitmap()
                ShareHelper.shareToWechat(
                    coreContainer(this) ?: return@getAppConfig,
                    it.wx_appid ?: return@getAppConfig,
                    it.share_url + URLEncoder.encode(zaltalin.cover, "utf-8"),
                    ResourceUtils.formatString(
                        R.string.share_text,
                        zaltalin.title,
                        ResourceUtils.getString(R.string.app_name)
                    ),
                    zaltalin.desc,
                    bitmap
                )
            }
        }
    }

    /**
     * The default argument is read at call time. This is a no-op in full screen. Each qualifying
     * call restarts the countdown: with 5000 ms, calls at t=0 and t=3000 fire at t=8000. When
     * disabled or not playing, any existing countdown is left as it is.
     */
    fun scheduleFullScreen(playing: Boolean = currentRawPlayerIsPlaying) {
        if (currentIsFullScreen) {
            return
        }
        if (enableAutoFullScreen && playing) {
            cancelFullScreenTimer()
            timeoutFullScreenHandler.sendMessageDelayed(Message(), autoFullScreenTime)
        }
    }

    /**
     * The stamp is taken before the null checks, so even an early return makes older pending
     * callbacks stale. A null argument toggles the current is_favorite value. The click is
     * reported only from the callback of the latest request.
     */
    fun setFavorite(newForever: Boolean? = null, report: Boolean = false) {
        val requestTime = System.currentTimeMillis()
        lastFavoriteTime = requestTime
        val zaltalin = currentZaltalin ?: return
        val interaction = currentInteraction ?: return
        val isForever = newForever ?: !interaction.is_favorite
        ZaltalinUtil.toggleForever(
            coreContainer(this) ?: return, zaltalin, interaction, isForever
        ) { _, _ ->
            if (requestTime != lastFavoriteTime) {
                return@toggleForever
            }
            binding.setInteraction(interaction)
            binding.notifyChange()
            if (report) {
                reportClick(ClickType.Favorite)
            }
        }
    }

    /**
     * The default argument toggles the state. In full screen, the seek layout's bottom margin
     * becomes -10 dp; otherwise it goes back to the captured default.
     */
    fun applyFullScreen(full: Boolean = !currentIsFullScreen) {
        if (onFullScreen?.invoke(full) == true) {
            return
        }
        currentIsFullScreen = full
        seekLayout?.let {
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (full) {
                    -ResourceUtils.dp2px(10)
                } else {
                    defaultBottomMargin
                }
            }
        }
    }

    /**
     * A null argument toggles is_like. On success, the bus event is emitted even for stale
     * responses so other screens stay in sync. Only the latest request shows a failure toast or
     * updates the callback, is_like and the binding, in that order.
     */
    fun setLike(newLike: Boolean?) {
        reportClick(ClickType.Like)
        val requestTime = System.currentTimeMillis()
        lastLikeTime = requestTime
        val zaltalin = currentZaltalin ?: return
        val interaction = currentInteraction ?: return
        val isLike = newLike ?: !interaction.is_like
        val request = if (isLike) {
            DataSource.getInstance().businessAPI.likeZaltalin(ZaltalinIDRequest(ZaltalinPlatform.Toutiao, zaltalin.id))
        } else {
            DataSource.getInstance().businessAPI.cancelLikeZaltalin(ZaltalinIDRequest(ZaltalinPlatform.Toutiao, zaltalin.id))
        }
        request.execute(coreContainer(this)) {
            if (it.isSuccess) {
                coreContainer(this)?.lifecycleOwner?.lifecycleScope?.launch {
                    FlowEventBus.zaltalinActionEvent.emit(ZaltalinActionEvent(zaltalin, ZaltalinAction.Like, isLike))
                }
            }
            // 只处理最后一次点赞请求的结果
            if (requestTime != lastLikeTime) {
                return@execute
            }
            if (!it.isSuccess) {
                coreContainer(this)?.showToast(it.message)
                return@execute
            }
            callback?.onLikeChanged(isLike)
            interaction.is_like = isLike
            binding.setInteraction(interaction)
            binding.notifyChange()
        }
    }

    /**
     * Favorites the series on its own, with a toast, once the episode index reaches 5 and the
     * series is not yet favorited. Index 5 triggers it; index 4 does not. setInteraction calls
     * this each time interaction data arrives.
     */
    fun showAutoForeverToast(interaction: ZaltalinInteraction) {
        val zaltalin = currentZaltalin ?: return
        if (!interaction.is_favorite && zaltalin.index >= 5) {
            ToastUtils.show(context, ResourceUtils.getString(R.string.zaltalin_auto_forever_toast))
            setFavorite(true)
        }
    }

    /**
     * Returns true only when it shows the retention dialog. That needs a visible unlock panel, no
     * earlier showing and a prepared callback. The unlock count must stay below
     * ad_unlock_win_back_count unless that value is -1. With config 2, a count of 2 returns false.
     * With no config the limit is 0, so any non-negative count returns false. needExit chooses
     * whether the dialog's left button finishes the activity.
     */
    fun tryShowAdUnlockWinBack(needExit: Boolean = true): Boolean {
        if (isUnlockVisible() && !winBackShown && currentAdUnlockWinBack != null) {
            val zaltalinAdUnlockCount = DataSource.getInstance().zaltalinAdUnlockCount
            if (zaltalinAdUnlockCount >= (DataSource.getInstance().appConfig?.zaltalin_config?.ad_unlock_win_back_count ?: 0)) {
                // -1 表示不限制挽留次数
                if (DataSource.getInstance().appConfig?.zaltalin_config?.ad_unlock_win_back_count != -1) {
                    return false
                }
            }
            if (coreContainer(this)?.isFinishing != true) {
                winBackShown = true
                currentAdUnlockWinBack?.invoke(needExit)
                currentAdUnlockWinBack = null
                return true
            }
        }
        return false
    }

    fun openDetails() {
        openSkitsIntro(coreContainer(this), currentZaltalin, currentInteraction)
    }

    fun playNext() {
        val zaltalin = currentZaltalin ?: return
        if (episodeListMode) {
            zaltalinPlayer?.playIndex(zaltalin.nextIndex)
        } else {
            openSkitsDetails(
                coreContainer(this),
                DetailsZaltalinFrom.Recommend,
                zaltalin,
                zaltalin.nextIndex
            )
        }
    }

    /**
     * Leaves full screen, stops the countdown and shows the panel. The VIP button is hidden when
     * isVipUnlock is true. Ad unlock is offered when checkCanAdUnlock passes or VIP-only-max is
     * off, and then a retention closure is prepared. Controls are disabled and the rotation paused
     * until hideUnlockView.
     */
    fun showUnlock(
        zaltalinConfig: ZaltalinConfig,
        zaltalin: Zaltalin,
        zaltalinInteraction: ZaltalinInteraction,
        price: Int,
        isFreeUnlock: Boolean,
        isVipUnlock: Boolean,
        adUnlock: () -> Unit,
        vipUnlock: ((Boolean) -> Unit) -> Unit
    ) {
        applyFullScreen(false)
        cancelFullScreenTimer()
        binding.clUnlock.visibility = View.VISIBLE
        binding.tvVipUnlock.visibility = if (isVipUnlock) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // When this test fails, the ad views are hidden and no retention closure remains, so
        // tryShowAdUnlockWinBack returns false.
        if (zaltalin.checkCanAdUnlock(zaltalin.index, zaltalinConfig) || !zaltalinConfig.enable_vip_only_max) {
            currentAdUnlockWinBack = { needExit ->
                coreContainer(this)?.fragmentManager()?.let { fragmentManager ->
                    MessageDialog(
                        message = if (isFreeUnlock) {
                            ResourceUtils.formatString(R.string.free_unlock_win_back_tips, price)
                        } else {
                            ResourceUtils.formatString(R.string.ad_unlock_win_back_tips, price)
                        },
                        cancelable = false,
                        leftText = ResourceUtils.getString(if (needExit) R.string.exit else R.string.cancel),
                        onLeftClick = {
                            if (needExit) {
                                coreContainer(this)?.activity?.finish()
                            }
                        },
                        dismissOnAction = true,
                        rightText = ResourceUtils.getString(R.string.unlock),
                        onRightClick = { adUnlock() }
                    ).show(fragmentManager, null)
                }
            }
            if (isFreeUnlock) {
                binding.tvAdUnlock.text = ResourceUtils.formatString(R.string.free_unlock, price)
            } else {
                binding.tvAdUnlock.text = ResourceUtils.formatString(R.string.ad_unlock, price)
            }
            binding.vAdUnlock.visibility = View.VISIBLE
            binding.tvAdUnlock.visibility = View.VISIBLE
            binding.tvAdUnlockDesc.visibility = View.GONE
            // The description appears only when forced-order unlock applies and episodes would
            // unlock; it then lists unlockResult.indexs.
            val unlockResult = zaltalinInteraction.unlock(zaltalin, zaltalinConfig, price, false)
            if (unlockResult.isForceOrderUnlock && unlockResult.hasUnlock) {
                binding.tvAdUnlockDesc.visibility = View.VISIBLE
                binding.tvAdUnlockDesc.text = ResourceUtils.formatString(
                    R.string.ad_unlock_desc, ListUtils.formatIndexes(unlockResult.indexs)
                )
            } else {
                binding.tvAdUnlockDesc.visibility = View.GONE
            }
        } else {
            currentAdUnlockWinBack = null
            binding.vAdUnlock.visibility = View.GONE
            binding.tvAdUnlock.visibility = View.GONE
            binding.tvAdUnlockDesc.visibility = View.GONE
        }
        // Listeners are replaced on each showUnlock call and removed by hideUnlockView. A VIP
        // unlock closes the panel only when its result callback reports success.
        binding.tvVipUnlock.setOnClickListener {
            vipUnlock.invoke { unlocked ->
                if (unlocked) {
                    hideUnlockView()
                }
            }
        }
        binding.vAdUnlock.setOnClickListener {
            adUnlock.invoke()
        }
        // Empty listener so taps on the skip button inside the panel are consumed.
        binding.ivSkipAd.setOnClickListener {}
        setChildrenEnabled(binding.clControls, false)
        nextEpisodeRotateAnimator.pause()
    }

    /**
     * Passes the container as the clicked view, matching how the embedded player would call its
     * own listener.
     */
    fun callRawPlayerClick() {
        logDebug("callCurrentRawPlayerContainerClick:$rawPlayerClickListener")
        rawPlayerClickListener?.onClick(currentRawPlayerContainer)
    }

    /**
     * Guarded by the playing state because the underlying click toggles; without the check, a call
     * while paused would start playback.
     */
    fun pausePlayer() {
        if (!currentRawPlayerIsPlaying) {
            return
        }
        logDebug("ZaltalinPlayer pause Click")
        callRawPlayerClick()
    }

    /**
     * The same toggle, guarded the other way; it also resumes the next-episode rotation when that
     * animator is paused.
     */
    fun playPlayer() {
        if (currentRawPlayerIsPlaying) {
            return
        }
        logDebug("ZaltalinPlayer play Click")
        callRawPlayerClick()
        resumeRotation()
    }

    fun refreshSeekbar() {
        binding.playerView.resetTouch()
    }

    /**
     * -1 replaces the held index so onZaltalinChanged stops matching it; playback then resumes if
     * it was paused.
     */
    fun resetPauseUnlock() {
        pauseOnContinueUnlockIndex = -1
        playPlayer()
    }

    /**
     * nextIndex is kept so onZaltalinChanged can hold that episode paused. The reset work runs only
     * while the panel is visible, so repeated calls are harmless.
     */
    fun hideUnlockView(nextIndex: Int? = null) {
        if (nextIndex != null) {
            pauseOnContinueUnlockIndex = nextIndex
        }
        if (binding.clUnlock.visibility == View.VISIBLE) {
            currentAdUnlockWinBack = null
            binding.clUnlock.visibility = View.GONE
            binding.tvVipUnlock.setOnClickListener(null)
            binding.vAdUnlock.setOnClickListener(null)
            setChildrenEnabled(binding.clControls, true)
            nextEpisodeRotateAnimator.resume()
        }
    }

    /**
     * Slides the ad layer off screen: down by the screen height if its top margin is positive,
     * otherwise up. A margin of 0 animates to minus the screen height. After 300 ms the ad is
     * removed, and playback resumes only if the container the ad was bound for is still current.
     */
    fun exitDrawAd(container: View?) {
        val layoutParams = binding.clDrawAdLayout.layoutParams as? ViewGroup.MarginLayoutParams
        val startMargin = (layoutParams?.topMargin ?: 0).toFloat()
        val endMargin = if (startMargin > 0f) {
            ScreenUtil.getScreenHeight(context)
        } else {
            -ScreenUtil.getScreenHeight(context)
        }
        animateFloat(
            from = startMargin,
            to = endMargin * 1.0f,
            onEnd = {},
            onUpdate = { value ->
                binding.clDrawAdLayout.layoutParams =
                    (binding.clDrawAdLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = value.roundToInt()
                    }
            }
        )
        coreContainer(this)?.lifecycleOwner?.lifecycleScope?.launch {
            delay(300)
            hideDrawAd()
            if (container == currentRawPlayerContainer) {
                playPlayer()
            }
        }
    }

    fun isUnlockVisible() = binding.clUnlock.visibility == View.VISIBLE

    fun isSkipAutoFullScreen(): Boolean = skipAutoFullScreen

    val currentRawPlayerIsPlaying: Boolean
        get() = isRawPlayerPlaying(currentRawPlayerContainer)

    /**
     * false when the view is null or holds no player view with that id.
     */
    fun isRawPlayerPlaying(view: View?): Boolean {
        return view?.findViewById<DPPlayerView>(R.id.ttdp_draw_item_player)?.isPlaying == true
    }

    // MARK: - 内部方法
    fun bindDrawAd(currentIndex: Int) {
        if (layoutLocked) {
            return
        }
        val container = currentRawPlayerContainer
        val adType = if (episodeListMode) {
            AdType.zaltalinDraw()
        } else {
            AdType.recommendDraw()
        }
        DataSource.getInstance().getAppConfig { appConfig ->
            hasDrawAdInCurrentRawPlayer = container != null && (
                    adType.strategyOf(appConfig.global_ad_config)
                        ?.intervals?.let { (currentIndex + 1) % it.toInt() == 0 } == true
                    )
            if (hasDrawAdInCurrentRawPlayer) {
                binding.clDrawAdLayout.visibility = View.VISIBLE
                val marginLayoutParams =
                    binding.clDrawAdLayout.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin = 0
                binding.clDrawAdLayout.layoutParams = marginLayoutParams
                binding.clDrawAdLayout.setOnExitListener {
                    exitDrawAd(container)
                }
                binding.flDrawAdContainer.removeAllViews()
                binding.tvSkipAd.visibility = View.GONE
                binding.tvSkipAd.layoutParams = (binding.tvSkipAd.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The skip button sits lower when the host is a Fragment, 65 dp against 14 dp.
                    topMargin = ResourceUtils.dp2px(if (coreContainer(this@ZaltalinPlayerControlsView) is Fragment) 65 else 14)
                }
                binding.tvSkipAd.setOnClickListener {
                    exitDrawAd(container)
                }
                val showDrawAd = {
                    adLoader.showDrawAd(adType, binding.flDrawAdContainer, { container == currentRawPlayerContainer }, object : DrawAdInteraction {
                        override fun onError(message: String) = exitDrawAd(container)
                        override fun onAdShow() { binding.tvSkipAd.visibility = View.VISIBLE }
                    })
                }
                // 布局尚未测量时等到绘制前再加载广告
                if (binding.root.measuredWidth == 0) {
                    binding.root.doOnPreDraw {
                        showDrawAd()
                    }
                } else {
                    showDrawAd()
                }
            } else {
                hideDrawAd()
            }
        }
    }

    /**
     * Also resets the flag, so onZaltalinChanged and clearState treat the player as ad-free again.
     */
    fun hideDrawAd() {
        hasDrawAdInCurrentRawPlayer = false
        binding.clDrawAdLayout.visibility = View.GONE
        binding.flDrawAdContainer.removeAllViews()
    }

    /** Drops what an earlier unlock left: the episode held paused and a draw ad over the player. */
    fun clearState() {
        pauseOnContinueUnlockIndex = null
        if (hasDrawAdInCurrentRawPlayer) hideDrawAd()
    }

    /**
     * List mode shows the next-episode entry and the episode group. Otherwise the watch-all entry
     * shows, pulsing while the host lifecycle allows.
     */
    fun setEpisodeListMode(isEpisodeListMode: Boolean) {
        episodeListMode = isEpisodeListMode
        if (isEpisodeListMode) {
            binding.flowNextEpisode.visibility = View.VISIBLE
            binding.tvWatchAllIndex.visibility = View.GONE
            binding.groupList.visibility = View.VISIBLE
            binding.vListProgressBarShield.visibility = View.VISIBLE
        } else {
            binding.flowNextEpisode.visibility = View.GONE
            binding.tvWatchAllIndex.visibility = View.VISIBLE
            coreContainer(this)?.lifecycleOwner?.let { binding.tvWatchAllIndex.pulse(it) }
            binding.groupList.visibility = View.GONE
            binding.vListProgressBarShield.visibility = View.GONE
        }
    }

    /**
     * The order matters: the source must be known before adjustRawPlayerLayout checks the page
     * type, and the layout must be adjusted, which unlocks it, before bindDrawAd. With no widget
     * it returns after storing the player and source.
     */
    fun bindPlayer(zaltalinPlayer: ZaltalinPlayer, currentIndex: Int) {
        this.zaltalinPlayer = zaltalinPlayer
        sourceProvider = { zaltalinPlayer.pageType }
        val widget = zaltalinPlayer.widget ?: return
        widgetReady = false
        if (hasDrawAdInCurrentRawPlayer) {
            hideDrawAd()
        }
        currentRawPlayerWidget = widget
        refreshSeekbar()
        adjustRawPlayerLayout()
        bindDrawAd(currentIndex)
    }

    fun onPlayerPause() {
        nextEpisodeRotateAnimator.pause()
        applyFullScreen(false)
        cancelFullScreenTimer()
    }

    /**
     * Passes true because a resume means playback is running, even if the player view has not
     * reported it yet.
     */
    fun onPlayerResume() {
        resumeRotation()
        scheduleFullScreen(true)
    }

    /**
     * When the page is visible and resumed, with no draw ad, no skip flag and no hold on this
     * index, it schedules auto full screen and returns. Otherwise it checks again after 50 ms and
     * pauses only if the page still fails the check. Both paths clear the hold and close the
     * unlock panel.
     */
    fun onZaltalinChanged(zaltalinPlayer: ZaltalinPlayer, zaltalin: Zaltalin) {
        widgetReady = true
        nextEpisodeRotateAnimator.resume()
        if (currentRawPlayerContainer == null) {
            adjustRawPlayerLayout()
        }
        if ((coreContainer(this) as? Fragment)?.userVisibleHint != false &&
            coreContainer(this)?.lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED &&
            !hasDrawAdInCurrentRawPlayer &&
            !skipAutoFullScreen &&
            pauseOnContinueUnlockIndex != zaltalin.index
        ) {
            scheduleFullScreen(true)
            pauseOnContinueUnlockIndex = null
            hideUnlockView()
            return
        }
        // 当前页面不可播放时，延迟暂停刚切换的播放器
        postDelayed({
            if ((coreContainer(this) as? Fragment)?.userVisibleHint != false &&
                coreContainer(this)?.lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED &&
                !hasDrawAdInCurrentRawPlayer &&
                !skipAutoFullScreen &&
                pauseOnContinueUnlockIndex != zaltalin.index
            ) {
                return@postDelayed
            }
            pausePlayer()
        }, 50)
        pauseOnContinueUnlockIndex = null
        hideUnlockView()
    }

    /**
     * Finds the pager under either of two ids, then takes as current the first pager child whose
     * player is playing; null if none is.
     */
    fun adjustRawPlayerLayout() {
        val playerPager = currentRawPlayerWidget?.fragment?.view?.let { drawLayout ->
            drawLayout.findViewById<VerticalViewPager>(R.id.ttdp_draw_pager)
                ?: drawLayout.findViewById<VerticalViewPager>(R.id.ttdp_drama_pager)
        }
        if (sourceProvider?.invoke() == PageType.MainRecommend) {
            // On the main recommend page, the embedded title group is pushed down by half of tab
            // height plus status bar, and the loading bar by the full amount. A tab height of 100
            // and a status bar of 60 give 160, so the title group margin is 80.
            coreContainer(this)?.activity?.getStatusBarHeight { top: Int ->
                val topPadding = (ResourceUtils.getDimension(R.dimen.main_honme_tab_height) + top).toInt()
                (currentRawPlayerWidget?.fragment?.view?.findViewById<TextView>(R.id.ttdp_draw_title_refresh_content)?.parent as? ViewGroup)?.let { vg ->
                    vg.layoutParams = (vg.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        this.topMargin = topPadding / 2
                    }
                }
                currentRawPlayerWidget
                    ?.fragment?.view?.findViewById<View>(R.id.ttdp_draw_title_bar_loading)?.let {
                        it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            this.topMargin = topPadding
                        }
                    }
            }
        }
        currentRawPlayerContainer = playerPager?.children
            ?.firstOrNull { view ->
                isRawPlayerPlaying(view)
            }
        // No listener: the container is disabled and playerView handles clicks itself. A plain
        // listener is kept and replaced by a wrapper that routes taps to playerView. An existing
        // wrapper is unwrapped instead, so repeated passes never wrap twice.
        val listener = currentRawPlayerContainer?.let { getOnClickListener(it) }
        if (listener == null) {
            currentRawPlayerContainer?.isEnabled = false
            binding.playerView.setEnableTouchAutoHandleClick(true)
            rawPlayerClickListener = null
        } else if (listener !is RawClickWrapper) {
            currentRawPlayerContainer?.isEnabled = true
            binding.playerView.setEnableTouchAutoHandleClick(false)
            rawPlayerClickListener = listener
            currentRawPlayerContainer?.setOnClickListener(RawClickWrapper(listener))
        } else {
            currentRawPlayerContainer?.isEnabled = true
            binding.playerView.setEnableTouchAutoHandleClick(false)
            rawPlayerClickListener = listener.listener
        }
        // Returns false so the touch still reaches the container after the edge checker sees it.
        currentRawPlayerContainer?.setOnTouchListener { _, event ->
            logDebug("ZaltalinPlayerControlsView setOnTouchListener ${event.action}")
            touchEdgeChecker?.check(event)
            false
        }
        seekLayout = currentRawPlayerContainer?.findViewById(R.id.ttdp_draw_item_seek_layout)
        if (defaultBottomMargin == 0) {
            defaultBottomMargin = seekLayout?.layoutParams?.let {
                (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
            } ?: 0
        }
        seekLayout?.let {
            it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (currentIsFullScreen) {
                    -ResourceUtils.dp2px(10)
                } else {
                    defaultBottomMargin
                }
            }
        }
        layoutLocked = false
        if (pendingFullScreen) {
            pendingFullScreen = false
            if (defaultIsFullScreen && currentRawPlayerContainer != null) {
                applyFullScreen(true)
            }
        }
    }

    /**
     * INVISIBLE keeps the controls' layout space. The episode label is hidden on leaving full
     * screen and shown again only by refreshZaltalin.
     */
    fun updateFullScreenUi() {
        binding.ivFullScreen.isSelected = currentIsFullScreen
        binding.clControls.visibility = if (currentIsFullScreen) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // The episode group shows only outside full screen and only in list mode.
        binding.groupList.visibility = if (!currentIsFullScreen && episodeListMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (!currentIsFullScreen) {
            binding.tvIndex.visibility = View.GONE
        }
    }

    // MARK: - 业务逻辑
    fun setInteraction(interaction: ZaltalinInteraction?) {
        this.currentInteraction = interaction
        (interaction ?: ZaltalinInteraction()).let {
            binding.setInteraction(it)
            showAutoForeverToast(it)
        }
    }

    /**
     * Without an interaction, one is fetched, and the result is dropped if another series has been
     * shown meanwhile. In full screen, the episode label shows for 5 s and is then hidden only if
     * still in full screen on the same episode index.
     */
    fun refreshZaltalin(zaltalin: Zaltalin, interaction: ZaltalinInteraction? = null) {
        this.currentZaltalin = zaltalin
        binding.root.visibility = View.VISIBLE
        binding.setZaltalin(zaltalin)
        binding.ivFollowed.visibility = View.GONE
        binding.tvDesc.setContent(zaltalin.showDesc)
        binding.tvDesc.collapse()
        if (interaction == null) {
            DataSource.getInstance().getZaltalinInteraction(coreContainer(this), zaltalin.id, zaltalin.total) { _, value ->
                if (currentZaltalin?.id == zaltalin.id) {
                    setInteraction(value)
                }
            }
        } else {
            setInteraction(interaction)
        }
        val index = zaltalin.index
        binding.tvIndex.text = zaltalin.showEpisode
        if (currentIsFullScreen) {
            binding.tvIndex.alpha = 1f
            binding.tvIndex.visibility = View.VISIBLE
            coreContainer(this)?.lifecycleOwner?.lifecycleScope?.launch {
                delay(5000)
                if (currentIsFullScreen && index == currentZaltalin?.index) {
                    binding.tvIndex.visibility = View.GONE
                }
            }
        } else {
            binding.tvIndex.visibility = View.GONE
        }
    }

    /**
     * Passes no interaction, so refreshZaltalin fetches it again from the data source.
     */
    fun onResumeRefresh() {
        DataSource.getInstance().getUserInfo {
            binding.setUser(UserManager.current())
        }
        val currentZaltalin = currentZaltalin ?: return
        refreshZaltalin(currentZaltalin)
    }

    /**
     * The index is not used; the lock holds until the next adjustRawPlayerLayout.
     */
    fun markLayoutLocked(index: Int) {
        layoutLocked = true
    }

    fun onPlayerStop() {}

    // MARK: - 定时
    fun cancelFullScreenTimer() {
        // A null token removes every pending message, so no countdown survives.
        timeoutFullScreenHandler.removeCallbacksAndMessages(null)
    }

    fun resumeRotation() {
        if (nextEpisodeRotateAnimator.isPaused) {
            nextEpisodeRotateAnimator.resume()
        }
    }

    /**
     * The animator restarts on every attach, but the collectors are registered only once. Bus
     * events for another series are ignored.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nextEpisodeRotateAnimator.start()
        if (collectorsStarted) {
            return
        }
        collectorsStarted = true
        collectOn(FlowEventBus.zaltalinActionEvent, coreContainer(this)) { event ->
            val currentZaltalin = currentZaltalin ?: return@collectOn
            val currentInteraction = currentInteraction ?: return@collectOn
            if (currentZaltalin.id != event.zaltalin.id) {
                return@collectOn
            }
            // Like and favorite flags are changed only when they differ from the event, so
            // repeated events cause no redundant binding refresh.
            var shouldNotify = when (event.action) {
                ZaltalinAction.Like -> if (currentInteraction.is_like == event.value) {
                    false
                } else {
                    currentInteraction.is_like = event.value
                    true
                }

                else -> false
            }
            if (!shouldNotify) {
                shouldNotify = if (event.action == ZaltalinAction.Forever) {
                    if (currentInteraction.is_favorite == event.value) {
                        false
                    } else {
                        currentInteraction.is_favorite = event.value
                        true
                    }
                } else {
                    false
                }
            }
            if (shouldNotify) {
                binding.setInteraction(currentInteraction)
                binding.notifyChange()
            }
        }
        collectOn(FlowEventBus.zaltalinUnlockEvent, coreContainer(this)) { event ->
            val currentZaltalin = currentZaltalin ?: return@collectOn
            val currentInteraction = currentInteraction ?: return@collectOn
            if (currentZaltalin.id != event.id) {
                return@collectOn
            }
            // Adds the unlocked indexes to the current interaction object.
            currentInteraction.addUnlockIndexes(event.unlockIndexs)
        }
        collectOn(FlowEventBus.zaltalinProgressBarTouchEvent, coreContainer(this)) {
            refreshSeekbar()
        }
        // Local to this collector setup, so the VIP page opens at most once, and only while the
        // unlock panel is visible.
        var guideShown = false
        collectOn(FlowEventBus.showBuyVipGuideDialogEvent, coreContainer(this)) {
            if (guideShown || !isUnlockVisible()) {
                return@collectOn
            }
            guideShown = true
            openVipPage(coreContainer(this@ZaltalinPlayerControlsView), VipFrom.Zaltalin, currentZaltalin?.title)
        }
    }

    /**
     * Installed as the container's listener so taps go through playerView.handleClick. The
     * original listener stays reachable through the listener property.
     */
    inner class RawClickWrapper(val listener: View.OnClickListener) : View.OnClickListener {
        override fun onClick(v: View) {
            binding.playerView.handleClick()
        }
    }
}
