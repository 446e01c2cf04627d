// Stand-in for the FastView library's immersive helper (activity.getStatusBarHeight { top -> }),
// not served: hands on the height of the status bar in px.
package com.arc.fast.immersive

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.getStatusBarHeight(callback: (Int) -> Unit) {
    val insets = ViewCompat.getRootWindowInsets(window.decorView)
    callback(insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0)
}
