// Stand-in for the ad SDK's banner ad and banner placement (ad unit), written from their callers.
package banner

import ads.AdPlacement

/** A banner ad unit: adCode is the unit id, type the app's name for the ad position. */
class BannerPlacement(adCode: String, type: String) : AdPlacement(adCode, type)

/** One loaded banner; it can be shown once. */
class BannerAd internal constructor(val placement: BannerPlacement) {
    internal var shown = false
}
