/*
 * A one-method interface, so a lambda can observe touches.
 */
package app.base

import android.view.MotionEvent

/** Hears each touch event that reaches a BaseActivity; it cannot stop it. */
fun interface TouchListener {
    fun onTouchEvent(ev: MotionEvent)
}
