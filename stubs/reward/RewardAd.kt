// Stand-in for the ad SDK's reward video ad, its placement (AdItem) and its show callback, written from their callers.
package reward

import ads.AdPlacement

/** A reward ad unit: adCode is the unit id, type the app's name for the ad position. */
class AdItem(adCode: String, type: String) : AdPlacement(adCode, type)

/** One loaded reward video; it can be shown once. */
class RewardAd internal constructor(val item: AdItem) {
    internal var shown = false
}

/**
 * Events of a shown reward video: onAdShow, then onRewardVerify(true) when watched to the end (false when closed
 * early), then onAdClose; or onError when it cannot be shown.
 */
abstract class RewardCallback {
    abstract fun onRewardVerify(rewardVerify: Boolean)

    abstract fun onError(message: String)

    open fun onAdShow() {}

    open fun onAdVideoBarClick() {}

    open fun onAdClose() {}
}
