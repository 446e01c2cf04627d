// Stand-in for the ad SDK's banner load and interaction listeners, written from their callers.
package com.ichatmaster.support.gromore.banner

import android.view.View
import banner.BannerAd

interface BannerLoadListener {
    fun onError(code: Int, message: String?)

    fun onAdLoaded(ad: BannerAd)

    /** Key of the screen that asked for the ad. */
    fun activityHash(): Int
}

/** Events of a shown banner. */
interface BannerInteractionListener {
    fun onAdViewReady(adView: View) {}

    fun onAdClick() {}

    fun onAdShow() {}

    fun onDislike() {}
}
