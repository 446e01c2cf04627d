// Stand-in for the ad SDK's feed (native) ad and feed placement (ad unit), written from their callers.
package feed

import ads.AdPlacement

/** A feed ad unit: adCode is the unit id, type the app's name for the ad position. */
class FeedPlacement(adCode: String, type: String) : AdPlacement(adCode, type)

/** One loaded feed ad; it can be shown once. */
class FeedAd internal constructor(val placement: FeedPlacement) {
    internal var shown = false
}
