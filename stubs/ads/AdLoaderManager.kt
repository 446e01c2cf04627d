// Stand-in for the ad SDK's loader registry (banner, draw, feed and reward loaders). Ads are plain views: a
// coloured box with the word 广告 and a close mark; a reward video "plays" over the screen for REWARD_VIDEO_MS and
// verifies its reward when watched through; closed before then, it was skipped. Nothing goes over the network.
package ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import banner.BannerAd
import banner.BannerPlacement
import com.ichatmaster.support.gromore.banner.BannerInteractionListener
import com.ichatmaster.support.gromore.banner.BannerLoadListener
import com.ichatmaster.support.gromore.draw.DrawInteractionListener
import com.ichatmaster.support.gromore.draw.DrawLoadListener
import com.ichatmaster.support.gromore.feed.FeedInteractionListener
import com.ichatmaster.support.gromore.feed.FeedLoadListener
import com.ichatmaster.support.gromore.reward.RewardLoadListener
import draw.DrawAd
import draw.DrawPlacement
import feed.FeedAd
import feed.FeedPlacement
import reward.AdItem
import reward.RewardAd
import reward.RewardCallback

/** An ad unit: adCode is the unit id, type the app's name for the ad position. */
abstract class AdPlacement(private val code: String, val type: String) {
    fun adCode(): String = code
}

object AdLoaderManager {
    const val ERROR_NO_AD_CODE = 40006
    const val ERROR_NO_FILL = 20001
    /** How long a draw ad's video runs before onVideoComplete. */
    const val DRAW_VIDEO_MS = 15_000L
    /** How long a reward video runs before its reward is verified. */
    const val REWARD_VIDEO_MS = 5_000L

    /** Set by tests only: the next load of any ad fails with this message. Cleared by that load. */
    @JvmStatic
    var nextLoadError: String? = null

    internal val main = Handler(Looper.getMainLooper())

    private val banner = BannerLoader()
    private val draw = DrawLoader()
    private val feed = FeedLoader()
    private val reward = RewardLoader()

    @JvmStatic
    fun banner(): BannerLoader = banner

    @JvmStatic
    fun draw(): DrawLoader = draw

    @JvmStatic
    fun feed(): FeedLoader = feed

    @JvmStatic
    fun reward(): RewardLoader = reward

    /** The ad's view: a box in color with 广告 in the middle and a close mark in the top corner. */
    internal fun adView(context: Context, color: Int, height: Int, onClick: () -> Unit, onClose: () -> Unit): View {
        val box = FrameLayout(context)
        box.setBackgroundColor(color)
        box.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        val label = TextView(context)
        label.text = "广告"
        label.setTextColor(if (Color.luminance(color) < 0.5f) Color.WHITE else Color.DKGRAY)
        box.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val close = TextView(context)
        close.text = "×"
        close.setTextColor(label.currentTextColor)
        close.setPadding(24, 8, 24, 8)
        close.setOnClickListener { onClose() }
        box.addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        box.setOnClickListener { onClick() }
        return box
    }

    internal fun dp(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
}

/**
 * Loading shared by all kinds: answers on the main thread with a preloaded ad of the unit when there is one, else a
 * fresh one; fails for a blank ad code or when a test set nextLoadError. preload keeps one ad per unit.
 */
abstract class AdLoader<P : AdPlacement, A> internal constructor(private val create: (P) -> A) {
    private val cache = HashMap<String, A>()

    fun isCached(placement: P): Boolean = cache.containsKey(placement.adCode())

    /** owner is the asking screen; the stand-in needs nothing from it. */
    fun preload(owner: Any, placement: P) {
        if (placement.adCode().isNotBlank() && !isCached(placement)) {
            cache[placement.adCode()] = create(placement)
        }
    }

    internal fun putBack(placement: P, ad: A) {
        cache.putIfAbsent(placement.adCode(), ad)
    }

    internal fun request(placement: P, onError: (Int, String?) -> Unit, onLoaded: (A) -> Unit) {
        val error = AdLoaderManager.nextLoadError
        AdLoaderManager.nextLoadError = null
        AdLoaderManager.main.post {
            when {
                error != null -> onError(AdLoaderManager.ERROR_NO_FILL, error)
                placement.adCode().isBlank() -> onError(AdLoaderManager.ERROR_NO_AD_CODE, "ad code is empty")
                else -> onLoaded(cache.remove(placement.adCode()) ?: create(placement))
            }
        }
    }
}

class BannerLoader internal constructor() : AdLoader<BannerPlacement, BannerAd>({ BannerAd(it) }) {
    fun load(owner: Any, placement: BannerPlacement, listener: BannerLoadListener) {
        request(placement, listener::onError, listener::onAdLoaded)
    }

    /** Puts the banner into container unless checkContainerValidity refuses it (then it stays for a later load). */
    fun show(
        owner: Any,
        ad: BannerAd,
        container: ViewGroup,
        interaction: BannerInteractionListener,
        checkContainerValidity: ((BannerAd) -> Boolean)? = null,
    ) {
        if (ad.shown) return
        if (checkContainerValidity?.invoke(ad) == false) {
            putBack(ad.placement, ad)
            return
        }
        ad.shown = true
        val context = container.context
        lateinit var view: View
        view = AdLoaderManager.adView(context, 0xFFE0E0E0.toInt(), AdLoaderManager.dp(context, 56), interaction::onAdClick) {
            container.removeView(view)
            interaction.onDislike()
        }
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        interaction.onAdViewReady(view)
        AdLoaderManager.main.post { if (view.parent === container) interaction.onAdShow() }
    }
}

class DrawLoader internal constructor() : AdLoader<DrawPlacement, DrawAd>({ DrawAd(it) }) {
    fun load(owner: Any, placement: DrawPlacement, listener: DrawLoadListener) {
        request(placement, listener::onError, listener::onAdLoaded)
    }

    /** A full-size box in container; its video ends after DRAW_VIDEO_MS while it stays there. */
    fun show(
        owner: Any,
        ad: DrawAd,
        container: ViewGroup,
        checkContainerValidity: (DrawAd) -> Boolean,
        interaction: DrawInteractionListener,
    ) {
        if (ad.shown) {
            interaction.onError("ad already shown")
            return
        }
        if (!checkContainerValidity(ad)) {
            putBack(ad.placement, ad)
            return
        }
        ad.shown = true
        lateinit var view: View
        view = AdLoaderManager.adView(container.context, 0xFF333333.toInt(), ViewGroup.LayoutParams.MATCH_PARENT, interaction::onAdClick) {
            container.removeView(view)
            interaction.onDislike()
            interaction.onClose()
        }
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        AdLoaderManager.main.post {
            if (view.parent !== container) return@post
            interaction.onRenderSuccess(view, container.width.toFloat(), container.height.toFloat(), true)
            interaction.onAdShow()
            AdLoaderManager.main.postDelayed({
                if (view.parent === container) interaction.onVideoComplete()
            }, AdLoaderManager.DRAW_VIDEO_MS)
        }
    }
}

class FeedLoader internal constructor() : AdLoader<FeedPlacement, FeedAd>({ FeedAd(it) }) {
    fun load(owner: Any, placement: FeedPlacement, listener: FeedLoadListener) {
        request(placement, listener::onError, listener::onAdLoaded)
    }

    /** Puts the ad into container and makes it visible; closing it hides the container again. */
    fun show(owner: Any, ad: FeedAd, container: ViewGroup, interaction: FeedInteractionListener) {
        if (ad.shown) {
            interaction.onError("ad already shown")
            return
        }
        ad.shown = true
        val context = container.context
        lateinit var view: View
        view = AdLoaderManager.adView(context, 0xFFF3E9D2.toInt(), AdLoaderManager.dp(context, 120), interaction::onAdClick) {
            container.removeView(view)
            container.visibility = View.GONE
            interaction.onDislike()
        }
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        AdLoaderManager.main.post { if (view.parent === container) interaction.onAdShow() }
    }
}

class RewardLoader internal constructor() : AdLoader<AdItem, RewardAd>({ RewardAd(it) }) {
    fun load(owner: Any, item: AdItem, listener: RewardLoadListener) {
        request(item, listener::onError, listener::onAdLoaded)
    }

    /**
     * Plays the video over the owner's screen (an activity or a fragment): onAdShow, then onRewardVerify(true) once it
     * has run REWARD_VIDEO_MS, or onRewardVerify(false) when the user closes it before, then onAdClose. A video shows
     * once; a second show, or one with no screen, is an error.
     */
    fun show(owner: Any, ad: RewardAd, callback: RewardCallback) {
        val activity = owner as? Activity ?: (owner as? Fragment)?.activity
        val error = if (ad.shown) "ad already shown" else if (activity == null) "no screen to show on" else null
        if (error == null) ad.shown = true
        AdLoaderManager.main.post {
            val content = activity?.findViewById<ViewGroup>(android.R.id.content)
            if (error != null || content == null) return@post callback.onError(error ?: "no screen to show on")
            lateinit var view: View
            val end = { watched: Boolean ->
                if (view.parent === content) {
                    content.removeView(view)
                    callback.onRewardVerify(watched)
                    callback.onAdClose()
                }
            }
            view = AdLoaderManager.adView(content.context, Color.BLACK, ViewGroup.LayoutParams.MATCH_PARENT, callback::onAdVideoBarClick) { end(false) }
            content.addView(view)
            callback.onAdShow()
            AdLoaderManager.main.postDelayed({ end(true) }, AdLoaderManager.REWARD_VIDEO_MS)
        }
    }
}
