/*
 * Types through which a screen shapes its ad requests and names the ad types it preloads.
 */
package app.ad

import ad.AdNavigator
import app.adrequest.AdRequest

/** Builds the request for an ad of the given type and ad code, e.g. with the size a list gives it. */
fun interface RouteHandler {
    /**
     * AdType passes its own name as type and the config's ad code as id, then loads the returned
     * id.
     */
    fun handle(type: String, id: String): AdRequest
}

/**
 * How a screen's ads are requested. The navigator (where the user goes when an ad is closed) is
 * taken but not used.
 */
open class RouterConfig(
    val routeHandler: RouteHandler? = null,
    navigator: AdNavigator? = null,
)

/** Called when the user leaves a screen through its ad flow (e.g. back). */
fun interface NavigationCallback {
    fun onNavigate()
}

/**
 * The RouterConfig of an activity; its navigation callback is taken but not used.
 */
class AdDisplayConfig(
    routeHandler: RouteHandler? = null,
    onNavigationCallback: NavigationCallback? = null,
) : RouterConfig(routeHandler)

/**
 * A screen that shows ads through its router; destinations are the ad types it preloads.
 */
interface NavigationHost {
    val router: AdDisplayManager
    var destinations: Array<AdType<*>>?
    var currentDestination: AdType<*>?
}

object RouterInstaller {
    /** Preloads the ads of the host's destinations. */
    fun install(host: NavigationHost) {
        // Does nothing while destinations is null; currentDestination is not read here.
        host.destinations?.let { host.router.preloadAds(*it) }
    }
}
