/*
 * Holds small view helpers: cents shown as yuan text, an animator tied to a lifecycle, and text
 * that hides its view when empty.
 */
package com.mtz.core.extensions

import android.animation.Animator
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.math.BigDecimal

/**
 * Cents as yuan without trailing zeros: 1990 is "19.9", 2000 is "20"; null is "0".
 */
val Int?.centsToYuan: String
    get() = BigDecimal(this ?: 0).movePointLeft(2).stripTrailingZeros().toPlainString()

/**
 * Cancels the animator when the lifecycle is destroyed (at once if it already is).
 */
fun Animator.bindLifecycle(lifecycle: Lifecycle) {
    // A new observer on an already destroyed lifecycle would never get ON_DESTROY, so the animator
    // is cancelled here instead.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        cancel()
        return
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removing the observer first lets the lifecycle drop its reference to the
                // animator.
                source.lifecycle.removeObserver(this)
                cancel()
            }
        }
    })
}

/**
 * Shows the text, or hides the view when the text is null or empty.
 */
fun setTextOrGone(view: TextView, text: CharSequence?) {
    view.text = text
    // Empty text hides the view as well, not only null.
    view.isVisible = !text.isNullOrEmpty()
}
