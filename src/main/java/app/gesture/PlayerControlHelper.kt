/*
 * Turns raw touch events into a one-shot threshold trigger. ACTION_DOWN must come first to set the
 * start point; each ACTION_MOVE then measures vertical travel in the chosen direction against
 * MAX_DP converted to pixels.
 */
package app.gesture

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import utils.ResourceUtils

/**
 * Follows a drag on the player's touch area: once it has gone far enough in the direction, onMaxTip
 * runs, once per drag.
 */
class PlayerControlHelper(
    fragment: Fragment,
    private val direction: Direction,
    private val onMaxTip: () -> Unit,
) {
    enum class Direction { Up, Down }

    /**
     * Fixed at construction; e.g. at 3 px per dp the threshold is 240 px.
     */
    private val maxDistance = ResourceUtils.dp2px(MAX_DP)
    private var downY = 0f
    private var reached = false

    fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is in screen coordinates, so the distance is unaffected if the touched view
                // itself moves.
                downY = event.rawY
                reached = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves the chosen way: for Up, downY 900 and rawY 650
                // give 250, past a 240 px threshold; moving the other way gives a negative value.
                val distance = if (direction == Direction.Up) downY - event.rawY else event.rawY - downY
                // reached limits onMaxTip to one call until the next ACTION_DOWN clears it.
                if (!reached && distance >= maxDistance) {
                    reached = true
                    onMaxTip()
                }
            }
        }
    }

    private companion object {
        const val MAX_DP = 80
    }
}
