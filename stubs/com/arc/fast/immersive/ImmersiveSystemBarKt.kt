// Stand-in for the FastView library's immersive system bar helpers (com.arc.fast.immersive), not
// served: hands on the height of the navigation bar.
package com.arc.fast.immersive

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ImmersiveSystemBarKt {
    /** Calls back with the navigation bar's height in px (0 when there is none). */
    @JvmStatic
    fun getNavigationBarHeight(activity: Activity, callback: (Int) -> Unit) {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        callback(insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0)
    }
}
