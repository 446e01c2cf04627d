// Stand-in for the ad SDK's reward-ad load listener, written from its callers.
package com.ichatmaster.support.gromore.reward

import reward.RewardAd

interface RewardLoadListener {
    fun onError(code: Int, message: String?)

    fun onAdLoaded(rewardAd: RewardAd)

    /** Key of the screen that asked for the ad. */
    fun activityHash(): Int
}
