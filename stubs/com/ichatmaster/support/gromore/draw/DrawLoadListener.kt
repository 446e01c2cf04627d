// Stand-in for the ad SDK's draw-ad load and interaction listeners, written from their callers.
package com.ichatmaster.support.gromore.draw

import android.view.View
import draw.DrawAd

interface DrawLoadListener {
    fun onError(code: Int, message: String?)

    fun onAdLoaded(ad: DrawAd)

    /** Key of the screen that asked for the ad. */
    fun activityHash(): Int
}

/** Events of a shown draw ad. */
interface DrawInteractionListener {
    fun onError(message: String)

    fun onAdClick() {}

    fun onAdShow() {}

    fun onDislike() {}

    fun onVideoComplete() {}

    fun onClose() {}

    fun onRenderFail(view: View?, msg: String?, code: Int) {}

    fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {}
}
