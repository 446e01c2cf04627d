// Stand-in for the ad SDK's feed-ad load and interaction listeners, written from their callers.
package com.ichatmaster.support.gromore.feed

import feed.FeedAd

interface FeedLoadListener {
    fun onError(code: Int, message: String?)

    fun onAdLoaded(ad: FeedAd)

    /** Key of the screen that asked for the ad. */
    fun activityHash(): Int
}

/** Events of a shown feed ad. */
interface FeedInteractionListener {
    fun onError(message: String)

    fun onAdClick() {}

    fun onAdShow() {}

    fun onDislike() {}
}
