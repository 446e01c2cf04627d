/*
 * Decides whether banner, draw-video, feed and reward ads are shown, and runs the unlock flow for
 * a Zaltalin, with ad work gated on the config's business mode being AdUnlock. Each path fetches
 * the app config from DataSource, resolves a strategy and placement from its AdType, and hands
 * loading and display to AdLoaderManager, wrapping callbacks so InfocHelper reports go out before
 * the caller hears of them. unlockZaltalin picks among VIP, share and reward-ad routes and chains
 * into showZaltalinRewardAd, which gives the caller a retry action on failure. A per-day reward
 * count and its date live in MMKV with in-memory copies and decide whether priority VIP is
 * offered.
 */
package app.ad

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ads.AdLoaderManager
import banner.BannerAd
import app.ad.BannerAdInteraction
import banner.BannerPlacement
import com.ichatmaster.support.gromore.banner.BannerLoadListener
import com.ichatmaster.support.gromore.draw.DrawLoadListener
import com.ichatmaster.support.gromore.feed.FeedLoadListener
import com.ichatmaster.support.gromore.reward.RewardLoadListener
import com.mtz.core.extensions.isToday
import com.mtz.core.extensions.runAction
import com.mtz.core.extensions.toDateString
import com.tencent.mmkv.MMKV
import app.content.ContentType
import core.CoreContainer
import dialog.LoadingDialog
import draw.DrawAd
import app.ad.DrawAdInteraction
import draw.DrawPlacement
import feed.FeedAd
import app.ad.FeedAdInteraction
import feed.FeedPlacement
import reward.AdItem
import reward.RewardAd
import reward.RewardCallback
import app.helper.ShareHelper
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.BusinessMode
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.saveAdFirstTime
import renvoro.cn.xiafan.infoc.InfocHelper
import user.UserManager
import report.PageType
import report.ReportAction
import report.ReportEvent
import report.ReportSource
import report.ReportType
import report.ReportLocation
import report.PlayReportEvent

/**
 * Holds the container whose activity, lifecycle and dialogs every ad call uses, the RouterConfig
 * passed to each placement lookup, and the flag that turns on preloading after each load request.
 */
class AdDisplayManager(
    val coreContainer: CoreContainer,
    val adConfigFactory: RouterConfig,
    val preloadEnabled: Boolean = false,    // Whether to preload ads
) {

    // Cached in memory and loaded lazily from MMKV on first access;
    // the setter writes through immediately so MMKV is always consistent.
    private var cachedLastRewardDate: String? = null
    var lastRewardDate: String?
        get() {
            // When the key is absent the cache stays null, so every read goes back to MMKV until a
            // date is set; the stored string comes from toDateString and is only ever compared
            // through isToday.
            if(cachedLastRewardDate==null){
                cachedLastRewardDate = MMKV.defaultMMKV().getString("lastPriorityNavVipWhenRewardAdData", null)
            }
            return cachedLastRewardDate
        }
        set(value) {
            cachedLastRewardDate = value
            // A null value is passed to encode as well, and since null is also the not-loaded
            // marker, the next get reads MMKV again.
            MMKV.defaultMMKV().encode("lastPriorityNavVipWhenRewardAdData", value)
        }

    /**
     * -1 marks the count as not yet read; an absent key reads as 0, so after the first get the
     * cache holds 0 or the stored count and later reads skip MMKV.
     */
    private var cachedRewardAdCount: Int = -1
    /**
     * Counts reward ads recorded on the day held in lastRewardDate; within this class only
     * recordRewardAdShown changes it, and its ++ goes through both getter and setter, so MMKV is
     * written on every increment.
     */
    var rewardAdCount: Int
        get() {
            if(cachedRewardAdCount==-1){
                cachedRewardAdCount = MMKV.defaultMMKV().getInt("priorityNavVipWhenRewardAdCount", 0)
            }
            return cachedRewardAdCount
        }
        set(value) {
            cachedRewardAdCount = value
            MMKV.defaultMMKV().encode("priorityNavVipWhenRewardAdCount", value)
        }


    /**
     * With no app config loaded yet, comparing null with AdUnlock gives false, so the load and
     * preload methods below bail out and unlockZaltalin takes its non-ad routes.
     */
    val isAdUnlockMode get() = DataSource.instance.appConfig?.rawBusinessMode ==BusinessMode.AdUnlock

    /**
     * Before any reward is recorded lastRewardDate is null, which makes this true; the limit comes
     * from reward_ad_priority_vip_max whenever a config is loaded, and 3 only when none is.
     */
    val isPriorityVipAvailable: Boolean get() {
        // With the default limit of 3, counts 0, 1 and 2 allow priority VIP and 3 or more do not.
        // A count from another day no longer counts; recordRewardAdShown resets it to 1 then.
        return lastRewardDate?.isToday() != true || rewardAdCount < (DataSource.instance.appConfig?.reward_ad_priority_vip_max ?: 3)
    }

    /**
     * Passes everything straight to loadBannerAd, so listener and interaction receive exactly the
     * callbacks wired up there, and nothing happens when that method's guards stop early.
     */
    fun showBanner(
        type: AdType<BannerPlacement>,
        container: ViewGroup,
        listener: BannerLoadListener? = null,
        interaction: BannerAdInteraction? = null,
        checkContainerValidity: ((BannerAd) -> Boolean)? = null,
    ) {
        loadBannerAd(type, container, listener, interaction, checkContainerValidity)
    }

    /**
     * Display draw-video ad for the specified business scenario
     * @param type Business scenario type
     * @param container Container view
     * @param callback Ad callback
     */
    fun showDrawAd(
        type: AdType<DrawPlacement>,
        container: ViewGroup,
        checkContainerValidity: (DrawAd) -> Boolean,
        callback: DrawAdInteraction,
    ) {
        // Delegates to loadDrawAd, which, unlike the banner and feed paths, reports each early
        // exit to callback through onError or onClose.
        loadDrawAd(type, container, checkContainerValidity, callback)
    }
    /**
     * Takes no listener, so the caller learns nothing of success or failure; every outcome goes
     * only to InfocHelper reports inside loadFeedAd.
     */
    fun showFeedAd(
        type: AdType<FeedPlacement>,
        container: ViewGroup,
    ) {
        // Hidden before loading starts; this class never sets it visible again, so if no ad
        // arrives the container stays collapsed and takes no space.
        container.visibility = View.GONE
        loadFeedAd(type, container)
    }

    /**
     * Core unlock logic for zaltalin.
     */
    fun unlockZaltalin(
        pageType: PageType,
        type: AdType<AdItem>,
        zaltalinConfig: ZaltalinConfig,
        zaltalin: Zaltalin,
        /**
         * Offers the unlock choice: the first action unlocks by reward ad,
         * the second unlocks by VIP and takes an optional result callback.
         */
        onNeedReward: (adUnlock: () -> Unit, vipUnlock: (onResult: ((Boolean) -> Unit)?) -> Unit) -> Unit,
        onFailed: (index: Int, dismiss: () -> Unit) -> Unit,
        onExecute: (index: Int, adCode: AdType<AdItem>, ad: AdItem?) -> Unit,
    ) {
        // Everything below runs inside the config callback, with a LoadingDialog passed in;
        // strategy and ad are both read from global_ad_config, either may be null, and together
        // with the VIP flag and the daily counter they pick the branch.
        DataSource.instance.getAppConfig(coreContainer, LoadingDialog()) { appConfig ->
            val strategy = type.strategyOf(appConfig.global_ad_config)
            val ad = type.placementOf(appConfig.global_ad_config, adConfigFactory)
            /**
             * Next step once unlocking may go on: a reward ad when the strategy enables it, else onExecute directly.
             */
            val nextStep = {
                if (isAdUnlockMode && strategy != null && strategy.enabled_vip && ad!=null) {
                    // Besides ad mode and a placement, this needs strategy.enabled_vip, so even
                    // after a VIP or share unlock succeeds a reward ad is still shown when the
                    // strategy enables it; onExecute then runs from that ad's reward callback
                    // instead of directly.
                    showZaltalinRewardAd(zaltalinConfig,type, ad,zaltalin, onFailed = onFailed, onReward = onExecute)
                } else {
                    // Without a usable reward ad the unlock goes straight through with index 0 and
                    // an ad that may be null, so onExecute must accept a null AdItem.
                    onExecute(0, type, ad)
                }
            }
            /**
             * Reports the unlock trigger and lets the caller choose between ad unlock and VIP unlock.
             */
            val doUnlock = {
                InfocHelper.reportPlay(PlayReportEvent.TriggerUnlock, zaltalin, pageType)
                InfocHelper.reportUnlock(ReportEvent.ZaltalinUnlock, ReportSource.Show, zaltalin = zaltalin)
                onNeedReward.invoke({
                    // The click is reported before the null check, so choosing ad unlock with no
                    // placement still logs a click but then does nothing else.
                    InfocHelper.reportUnlock(ReportEvent.ZaltalinUnlock, ReportSource.Click, ReportAction.AdUnlock, zaltalin)
                    if(ad==null)return@invoke
                    showZaltalinRewardAd(zaltalinConfig, type, ad, zaltalin, onFailed = onFailed, onReward = onExecute)
                },{ onResult ->
                    InfocHelper.reportUnlock(ReportEvent.ZaltalinUnlock, ReportSource.Click, ReportAction.VipUnlock, zaltalin)
                    // finishCallback runs nextStep only on a true result yet always passes the
                    // result to onResult; cancelCallback runs nextStep without calling onResult at
                    // all.
                    ShareHelper.requestUnlock(coreContainer, ContentType.Zaltalin, zaltalin,
                        finishCallback = { result ->
                            if (result) {
                                nextStep()
                            }
                            onResult?.invoke(result)
                        },
                        cancelCallback = { nextStep() }
                    )
                })
            }


            when {
                // Taken only once today's priority-VIP allowance is used up (rewardAdCount has
                // reached the limit) and an ad can actually be shown. Non-VIP users then get only the
                // unlock choice, with no separate share request.
                isAdUnlockMode && strategy != null && ad!=null && !isPriorityVipAvailable -> {
                    // Example: limit 3, rewardAdCount 3 with today's date, ad mode on and both
                    // strategy and ad present; isPriorityVipAvailable is false, so this branch
                    // runs and a VIP user goes straight to nextStep.
                    if(UserManager.currentUser()?.isVip==true){
                        nextStep()
                    } else {
                        // Non-VIP users here get only the choice offered by doUnlock, with no
                        // share request started alongside it.
                        doUnlock()
                    }
                }
                else -> {
                    // Reached when priority VIP is still available, ad mode is off, or strategy or
                    // ad is missing; VIP users still go straight to nextStep.
                    if(UserManager.currentUser()?.isVip==true){
                        nextStep()
                    } else {
                        // Both the unlock choice and a share request are started here, so the
                        // caller's choice handlers and the share callbacks below can each lead to
                        // nextStep.
                        doUnlock()
                        ShareHelper.requestUnlock(coreContainer, ContentType.Zaltalin, zaltalin, { result ->
                            if(isAdUnlockMode && strategy != null && ad!=null){
                                // Counting happens on any finish result, true or false, and only
                                // when a reward ad could be shown; example: limit 3 and count 2
                                // today, this raises it to 3 and the next call takes the first
                                // branch.
                                recordRewardAdShown()
                            }
                            if (result) {
                                nextStep()
                            }
                        }, {
                            // Cancelling the share request still proceeds to nextStep, the same as
                            // the cancel handling inside doUnlock.
                            nextStep()
                        })
                    }
                }
            }
        }
    }

    /**
     * Record that a reward ad has been shown.
     * Resets count to 1 on new day, increments on same day.
     */
    fun recordRewardAdShown() {
        // The date is read once so the same-day check sees one value; example: last date yesterday
        // with count 3 gives count 1, while last date today with count 1 gives 2, and either way
        // the date is then set to today.
        val lastDate = lastRewardDate
        if(lastDate?.isToday() == true ) {
            // same day
            rewardAdCount ++
        } else {
            // Also covers a null date, the state before any reward was ever recorded.
            rewardAdCount = 1
        }
        // Update lastRewardDate to today so next-day detection works
        lastRewardDate = System.currentTimeMillis().toDateString()
    }

    /**
     * Preload and cache content
     * @param types Business scenario types
     */
    fun preloadAds(vararg types: AdType<*>?) {
        // isAdUnlockMode is read before any config fetch here, so with no config loaded yet the
        // call returns without loading one and nothing is preloaded.
        if(!isAdUnlockMode)return
        if(!preloadEnabled)return
        // A call with no arguments does nothing; null entries are allowed and are skipped further
        // down.
        if(types.isNotEmpty()){
            DataSource.instance.getAppConfig { appConfig ->
                if(coreContainer.isDestroyed()){
                    return@getAppConfig
                }
                // Mode is checked again because isAdUnlockMode reads DataSource's current
                // appConfig, which may differ by the time this callback runs.
                if(isAdUnlockMode && types.isNotEmpty()){
                    // With no current activity the preload is dropped, not retried later.
                    coreContainer.currentActivity()?.let {
                        // launchWhenCreated holds the block until the activity's lifecycle is at
                        // least CREATED, and the coroutine is cancelled if that lifecycle is
                        // destroyed first.
                        it.lifecycleScope.launchWhenCreated {
                            // All types preload in order inside one coroutine, and a null type is
                            // skipped by the safe call.
                            types.forEach { type ->
                                type?.preload(coreContainer, appConfig.global_ad_config, adConfigFactory)
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Loads through the banner loader and, on a loaded ad, calls show with a wrapper that reports
     * click, show and dislike before forwarding to interaction; checkContainerValidity goes to
     * show unchanged.
     */
    fun loadBannerAd(
        type: AdType<BannerPlacement>,
        container: ViewGroup,
        listener: BannerLoadListener?,
        interaction: BannerAdInteraction?,
        checkContainerValidity: ((BannerAd) -> Boolean)?,
    ) {
        // Each guard below returns without calling listener, so a caller only hears back once the
        // loader reports an error or a loaded ad.
        DataSource.instance.getAppConfig { config ->
            if(!isAdUnlockMode) return@getAppConfig
            // No current activity means no ad; the activity is used only for its hash.
            val activity = coreContainer.currentActivity() ?: return@getAppConfig
            val strategy = type.strategyOf(config.global_ad_config) ?: return@getAppConfig
            // VIP users only see this ad when the strategy enables it
            if(!strategy.enabled_vip && UserManager.currentUser()?.isVip==true)return@getAppConfig
            // A missing strategy or placement means this AdType has no usable config entry, and
            // the request ends quietly.
            val placement = type.placementOf(config.global_ad_config, adConfigFactory) ?: return@getAppConfig

            // Taken now and returned by activityHash(), so the listener keeps naming the activity
            // that was current when the request was made, not whichever is current when the loader
            // asks.
            val activityHash = activity.hashCode()
            AdLoaderManager.banner().load(
                coreContainer,
                placement,
                object : BannerLoadListener {
                    // The report message joins code and message with a comma; example: code 3 with
                    // a null message is sent as "3,null".
                    override fun onError(code: Int, message: String?) {
                        InfocHelper.reportAd(
                            type = ReportType.AdError,
                            location = ReportLocation.None,
                            ad = type,
                            adCode = placement.adCode(),
                            msg = "$code,$message",
                        )
                        listener?.onError(code, message)
                    }

                    override fun onAdLoaded(ad: BannerAd) {
                        // The caller is told of the loaded ad before show is requested.
                        listener?.onAdLoaded(ad)
                        // saveAdFirstTime runs right after show is requested, not from onAdShow,
                        // so it runs even if the ad never reaches onAdShow.
                        AdLoaderManager.banner().show(
                            coreContainer,
                            ad,
                            container,
                            object : BannerAdInteraction {
                                override fun onAdViewReady(adView: View) {
                                    // Each override runs the interface's default via super first,
                                    // then reports where needed, then forwards to the caller's
                                    // interaction, which may be null.
                                    super.onAdViewReady(adView)
                                    interaction?.onAdViewReady(adView)
                                }

                                override fun onAdClick() {
                                    super.onAdClick()
                                    // Banner clicks are reported as ClickDownload, the same type
                                    // every ad kind in this class uses for clicks.
                                    InfocHelper.reportAd(
                                        type = ReportType.ClickDownload,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    interaction?.onAdClick()
                                }

                                override fun onAdShow() {
                                    super.onAdShow()
                                    InfocHelper.reportAd(
                                        type = ReportType.Show,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    interaction?.onAdShow()
                                }

                                override fun onDislike() {
                                    super.onDislike()
                                    // Dislike is reported as SkipClose before the caller is told.
                                    InfocHelper.reportAd(
                                        type = ReportType.SkipClose,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    interaction?.onDislike()
                                }
                            },
                            checkContainerValidity
                        )
                        // mark first appearance time
                        saveAdFirstTime(placement.type)
                    }

                    // Returns the hash captured when the request was made, not the activity
                    // current at call time.
                    override fun activityHash(): Int {
                        return activityHash
                    }
                },
            )
            // Preloading follows the load request and is skipped when the loader already holds a
            // cached ad for this placement.
            if(preloadEnabled && !AdLoaderManager.banner().isCached(placement)){
                AdLoaderManager.banner().preload(coreContainer, placement)
            }
        }
    }


    /**
     * Load draw-video ad
     */
    fun loadDrawAd(
        type: AdType<DrawPlacement>,
        container: ViewGroup,
        checkContainerValidity: (DrawAd) -> Boolean,
        callback: DrawAdInteraction,
    ) {
        // Unlike the banner path, every early exit is reported: missing activity or strategy gives
        // onError, while a VIP-excluded user or a missing placement gives onClose.
        DataSource.instance.getAppConfig { config ->
            if(!isAdUnlockMode) return@getAppConfig
            val activity = coreContainer.currentActivity()
            val strategy = type.strategyOf(config.global_ad_config)
            if (activity == null || strategy == null) {
                callback.onError("activity or strategy is null")
                return@getAppConfig
            }
            // VIP users only see this ad when the strategy enables it
            if (!strategy.enabled_vip && UserManager.currentUser()?.isVip==true) {
                // A VIP user excluded by the strategy gets a close signal, not an error.
                callback.onClose()
                return@getAppConfig
            }
            val placement = type.placementOf(config.global_ad_config, adConfigFactory)
            if (placement == null) {
                callback.onClose()
                return@getAppConfig
            }
            val activityHash = activity.hashCode()
            AdLoaderManager.draw().load(
                coreContainer,
                placement,
                object : DrawLoadListener {
                    override fun onError(code: Int, message: String?) {
                        InfocHelper.reportAd(
                            type = ReportType.AdError,
                            location = ReportLocation.None,
                            ad = type,
                            adCode = placement.adCode(),
                            msg = "$code,$message",
                        )
                        // A null message becomes "load ad error" because callback.onError takes a
                        // non-null String.
                        callback.onError(message ?: "load ad error")
                    }

                    override fun onAdLoaded(ad: DrawAd) {
                        // checkContainerValidity goes to show unchanged; this wrapper's overrides
                        // do not call super, unlike the banner and feed wrappers.
                        AdLoaderManager.draw().show(
                            coreContainer,
                            ad,
                            container,
                            checkContainerValidity,
                            object : DrawAdInteraction {
                                override fun onError(message: String) {
                                    InfocHelper.reportAd(
                                        type = ReportType.AdError,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                        msg = message,
                                    )
                                    callback.onError(message)
                                }

                                override fun onAdClick() {
                                    InfocHelper.reportAd(
                                        type = ReportType.ClickDownload,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    callback.onAdClick()
                                }

                                override fun onAdShow() {
                                    InfocHelper.reportAd(
                                        type = ReportType.Show,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    callback.onAdShow()
                                }

                                override fun onDislike() {
                                    InfocHelper.reportAd(
                                        type = ReportType.SkipClose,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    callback.onDislike()
                                }

                                // A completed video is reported as CompleteClose, the same type
                                // used for a verified reward.
                                override fun onVideoComplete() {
                                    InfocHelper.reportAd(
                                        type = ReportType.CompleteClose,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                    callback.onVideoComplete()
                                }

                                // Close and both render results pass straight through to callback
                                // with no report.
                                override fun onClose() {
                                    callback.onClose()
                                }

                                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                    callback.onRenderFail(view, msg, code)
                                }

                                override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                                    callback.onRenderSuccess(view, width, height, isExpress)
                                }
                            }
                        )
                        // mark first appearance time
                        saveAdFirstTime(placement.type)
                    }

                    override fun activityHash(): Int {
                        return activityHash
                    }
                },
            )
            // As with banners, preload runs only when enabled and nothing is cached for this
            // placement.
            if(preloadEnabled && !AdLoaderManager.draw().isCached(placement)){
                AdLoaderManager.draw().preload(coreContainer, placement)
            }
        }
    }
    /**
     * Same mode, activity, strategy, VIP and placement checks as loadBannerAd, but with no caller
     * listener: errors and events only produce reports, and no preload follows the load.
     */
    fun loadFeedAd(
        type: AdType<FeedPlacement>,
        container: ViewGroup,
    ) {
        DataSource.instance.getAppConfig { config ->
            if(!isAdUnlockMode) return@getAppConfig
            val activity = coreContainer.currentActivity() ?: return@getAppConfig
            val strategy = type.strategyOf(config.global_ad_config) ?: return@getAppConfig
            // VIP users only see this ad when the strategy enables it
            if(!strategy.enabled_vip && UserManager.currentUser()?.isVip==true)return@getAppConfig
            val placement = type.placementOf(config.global_ad_config, adConfigFactory) ?: return@getAppConfig

            val activityHash = activity.hashCode()
            AdLoaderManager.feed().load(
                coreContainer,
                placement,
                object : FeedLoadListener {
                    // A load error is only reported; when reached through showFeedAd the container
                    // was hidden first and stays hidden.
                    override fun onError(code: Int, message: String?) {
                        InfocHelper.reportAd(
                            type = ReportType.AdError,
                            location = ReportLocation.None,
                            ad = type,
                            adCode = placement.adCode(),
                            msg = "$code,$message",
                        )
                    }

                    override fun onAdLoaded(ad: FeedAd) {
                        // The loaded ad is shown into container with a wrapper whose overrides
                        // only report, since there is no caller interaction to forward to.
                        AdLoaderManager.feed().show(
                            coreContainer, ad, container,
                            object : FeedAdInteraction {
                                override fun onError(message: String) {
                                    InfocHelper.reportAd(
                                        type = ReportType.AdError,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                        msg = message,
                                    )
                                }

                                override fun onAdClick() {
                                    super.onAdClick()
                                    InfocHelper.reportAd(
                                        type = ReportType.ClickDownload,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                }

                                override fun onAdShow() {
                                    super.onAdShow()
                                    InfocHelper.reportAd(
                                        type = ReportType.Show,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                }

                                override fun onDislike() {
                                    super.onDislike()
                                    InfocHelper.reportAd(
                                        type = ReportType.SkipClose,
                                        location = ReportLocation.None,
                                        ad = type,
                                        adCode = placement.adCode(),
                                    )
                                }
                                
                            }
                        )
                        // Runs after show is requested, as in the other load paths.
                        saveAdFirstTime(placement.type)
                    }

                    override fun activityHash(): Int {
                        return activityHash
                    }
                },
            )
        }
    }

    /**
     * Reward ad flow for zaltalin unlock:
     * 1. Show loading dialog
     * 2. Load ad
     * 3. Show reward video ad
     * 4. Verify reward → onReward(index)
     */
    fun showZaltalinRewardAd(
        zaltalinConfig: ZaltalinConfig,
        type: AdType<AdItem>,
        ad: AdItem,
        zaltalin: Zaltalin,
        index: Int = 0,
        onFailed: (index: Int, dismiss: () -> Unit) -> Unit,
        onReward: (index: Int, adCode: AdType<AdItem>, ad: AdItem?) -> Unit,
    ) {
        // The dialog appears before the config is fetched and is dismissed on every exit below
        // except those taken when the container is already destroyed.
        val loading = coreContainer.showLoadingDialog()
        // The config passed in is not used; only isAdUnlockMode is read once it is available.
        DataSource.instance.getAppConfig(coreContainer) {
            if(coreContainer.isDestroyed())return@getAppConfig
            if(!isAdUnlockMode){
                loading.dismissAllowingStateLoss()
                return@getAppConfig
            }
            val rewardAdLoader = AdLoaderManager.reward()
            // Uses the container's own hash, where the banner, draw and feed paths use the current
            // activity's hash.
            val activityHash = coreContainer.hashCode()
            rewardAdLoader.load(
                coreContainer,
                ad,
                object : RewardLoadListener {
                    // The error is reported before the destroyed check, so it is logged even after
                    // the container is gone.
                    override fun onError(code: Int, message: String?) {
                        InfocHelper.reportAd(
                            type = ReportType.AdError,
                            location = ReportLocation.UnlockZaltalin,
                            ad = type,
                            adCode = ad.adCode(),
                            zaltalin = zaltalin,
                            msg = "$code,$message",
                        )
                        if(coreContainer.isDestroyed())return
                        loading.dismissAllowingStateLoss()
                        // onFailed gets the current index and a retry action that reruns this
                        // whole flow with index + 1; example: a first failure passes 0, its retry
                        // loads with index 1, and a failure there passes 1.
                        onFailed(index) {
                            showZaltalinRewardAd(zaltalinConfig,type, ad,zaltalin, index + 1, onFailed, onReward)
                        }
                    }

                    override fun onAdLoaded(rewardAd: RewardAd) {
                        if(coreContainer.isDestroyed())return
                        // The loading dialog is closed once the ad has loaded; from here on no
                        // dismiss call is needed on any path.
                        loading.dismissAllowingStateLoss()
                        rewardAdLoader.show(
                            coreContainer,
                            rewardAd,
                            object : RewardCallback() {
                                // Reports CompleteClose for a verified reward and SkipClose
                                // otherwise; only a verified reward reaches onReward, run through
                                // runAction without sound, while an unverified one ends with no
                                // caller callback.
                                override fun onRewardVerify(rewardVerify: Boolean) {
                                    InfocHelper.reportAd(
                                        type = if (rewardVerify) ReportType.CompleteClose else ReportType.SkipClose,
                                        location = ReportLocation.UnlockZaltalin,
                                        ad = type,
                                        adCode = ad.adCode(),
                                        zaltalin = zaltalin,
                                    )
                                    if(coreContainer.isDestroyed())return
                                    if (rewardVerify) {
                                        coreContainer.runAction(withSound = false) {
                                            onReward(index, type, ad)
                                        }
                                    }
                                }

                                // The dialog was already dismissed in onAdLoaded, so a show error
                                // only reports and hands onFailed the same retry action as a load
                                // error.
                                override fun onError(message: String) {
                                    InfocHelper.reportAd(
                                        type = ReportType.AdError,
                                        location = ReportLocation.UnlockZaltalin,
                                        ad = type,
                                        adCode = ad.adCode(),
                                        zaltalin = zaltalin,
                                        msg = message,
                                    )
                                    if(coreContainer.isDestroyed())return
                                    onFailed(index) {
                                        showZaltalinRewardAd(zaltalinConfig,type, ad,zaltalin, index + 1, onFailed, onReward)
                                    }
                                }

                                override fun onAdShow() {
                                    super.onAdShow()
                                    InfocHelper.reportAd(
                                        type = ReportType.Show,
                                        location = ReportLocation.UnlockZaltalin,
                                        ad = type,
                                        adCode = ad.adCode(),
                                        zaltalin = zaltalin,
                                    )
                                }

                                // Taps on the video bar are reported as ClickDownload, matching
                                // how clicks on the other ad kinds are reported.
                                override fun onAdVideoBarClick() {
                                    InfocHelper.reportAd(
                                        type = ReportType.ClickDownload,
                                        location = ReportLocation.UnlockZaltalin,
                                        ad = type,
                                        adCode = ad.adCode(),
                                        zaltalin = zaltalin,
                                    )
                                }
                            },
                        )
                        // mark first appearance time
                        saveAdFirstTime(ad.type)
                    }

                    override fun activityHash(): Int {
                        return activityHash
                    }
                },
            )
            // Unlike banner and draw, preload here runs on every call when enabled, with no cached
            // check, right after the load request.
            if(preloadEnabled){
                rewardAdLoader.preload(coreContainer,ad)
            }
        }
    }


}
