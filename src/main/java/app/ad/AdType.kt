/*
 * Describes each ad position as a name plus three functions: one picks its strategy out of the
 * global config, one builds the placement from an ad code, and one hands that placement to a
 * loader's preload. strategyOf gates on the enabled flag, placementOf adds the code and the
 * screen's route handler, and preload chains both.
 */
package app.ad

import ads.AdLoaderManager
import ads.AdPlacement
import banner.BannerPlacement
import com.ichatmaster.support.gromore.banner.BannerInteractionListener
import com.ichatmaster.support.gromore.draw.DrawInteractionListener
import com.ichatmaster.support.gromore.feed.FeedInteractionListener
import core.CoreContainer
import draw.DrawPlacement
import feed.FeedPlacement
import renvoro.cn.xiafan.data.entity.AdStrategy
import renvoro.cn.xiafan.data.entity.GlobalAdConfig
import reward.AdItem

/**
 * Like the two interfaces below, adds nothing to the listener it extends.
 */
interface BannerAdInteraction : BannerInteractionListener

interface DrawAdInteraction : DrawInteractionListener

interface FeedAdInteraction : FeedInteractionListener

/**
 * An ad position of the app: which strategy of the config governs it, and the ad unit it loads.
 */
class AdType<T : AdPlacement> private constructor(
    val name: String,
    private val strategy: (GlobalAdConfig) -> AdStrategy?,
    private val create: (adCode: String, type: String) -> T,
    private val preloader: (owner: CoreContainer, placement: T) -> Unit,
) {
    /** The strategy of this position, or null when the config has none or it is disabled. */
    fun strategyOf(config: GlobalAdConfig?): AdStrategy? =
        config?.let(strategy)?.takeIf { it.enabled }

    /** The ad unit to load; a route handler of the screen may name another ad code. */
    fun placementOf(config: GlobalAdConfig?, router: RouterConfig?): T? {
        // A missing strategy, or a null or blank code, ends here with no placement.
        val code = strategyOf(config)?.ad_code?.takeIf { it.isNotBlank() } ?: return null
        val request = router?.routeHandler?.handle(name, code)
        // Only the request's id is used, and the name goes in as the type: a handler returning id
        // X for feed_ad gives create(X, feed_ad).
        return create(request?.id ?: code, name)
    }

    fun preload(owner: CoreContainer, config: GlobalAdConfig?, router: RouterConfig?) {
        placementOf(config, router)?.let { preloader(owner, it) }
    }

    /**
     * Each call builds a new AdType, and the class has no equals of its own, so two calls never
     * compare equal.
     */
    companion object {
        fun unlockAdType() = AdType("unlock_reward_ad", { it.unlock_reward_ad }, ::AdItem) { owner, placement ->
            AdLoaderManager.reward().preload(owner, placement)
        }

        fun feed() = AdType("feed_ad", { it.feed_ad }, ::FeedPlacement) { owner, placement ->
            AdLoaderManager.feed().preload(owner, placement)
        }

        fun zaltalinDraw() = AdType("zaltalin_draw_ad", { it.zaltalin_draw_ad }, ::DrawPlacement) { owner, placement ->
            AdLoaderManager.draw().preload(owner, placement)
        }

        /**
         * Uses the same placement type and loader as zaltalinDraw; only the name and the config
         * strategy differ.
         */
        fun recommendDraw() = AdType("recommend_draw_ad", { it.recommend_draw_ad }, ::DrawPlacement) { owner, placement ->
            AdLoaderManager.draw().preload(owner, placement)
        }

        fun categoryZaltalinBanner() = AdType("category_zaltalin_banner_ad", { it.category_zaltalin_banner_ad }, ::BannerPlacement) { owner, placement ->
            AdLoaderManager.banner().preload(owner, placement)
        }
    }
}
