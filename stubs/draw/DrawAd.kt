// Stand-in for the ad SDK's draw (full-page video) ad and draw placement (ad unit), written from their callers.
package draw

import ads.AdPlacement

/** A draw ad unit: adCode is the unit id, type the app's name for the ad position. */
class DrawPlacement(adCode: String, type: String) : AdPlacement(adCode, type)

/** One loaded draw ad; it can be shown once. */
class DrawAd internal constructor(val placement: DrawPlacement) {
    internal var shown = false
}
