/*
 * Reports only at ACTION_DOWN whether rawX lies in either edge band: with width 1080 and edge 40,
 * x below 40 or above 1040 counts.
 */
package touch

import android.view.MotionEvent

/**
 * Tells onEdgeTouch, at each touch down, whether it landed within edge px of the left or right side
 * of a width px wide area (where the system's back gesture starts).
 */
class TouchEdgeChecker(private val width: Int, private val edge: Int, private val onEdgeTouch: (Boolean) -> Unit) {
    fun check(event: MotionEvent) {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) onEdgeTouch(event.rawX < edge || event.rawX > width - edge)
    }
}
