/*
 * Tells a single tap from a double tap by timing. The first tap schedules singleTap after
 * DOUBLE_TAP_MS, and a second tap inside that window cancels it and likes instead. lastTapTime is
 * shared by touches and by direct handleClick calls, so taps from both sources count toward the
 * same double tap.
 */
package renvoro.cn.xiafan.zaltalin

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * The layer over the player that tells taps apart: one tap is a pause, two quick taps a like. It
 * takes taps itself only while auto handling is on; otherwise the player's own click reaches it
 * through handleClick.
 */
class PlayerGestureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var onLike: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null
    private var autoHandleClick = true
    private var lastTapTime = 0L
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val singleTap = Runnable { onPause?.invoke() }

    fun setOnLikeListener(listener: () -> Unit) {
        onLike = listener
    }

    fun setOnPauseListener(listener: () -> Unit) {
        onPause = listener
    }

    fun setEnableTouchAutoHandleClick(enable: Boolean) {
        autoHandleClick = enable
    }

    fun handleClick() {
        val now = SystemClock.uptimeMillis()
        // For example, with taps at 1000 ms and 1200 ms, 200 < 300, so the pending pause is
        // dropped and onLike runs. A second tap at 1400 ms would come after the pause already ran
        // at 1300 ms, and would start a new wait instead.
        if (now - lastTapTime < DOUBLE_TAP_MS) {
            // Clearing lastTapTime makes a third quick tap start a new cycle instead of liking
            // again.
            resetTouch()
            onLike?.invoke()
        } else {
            lastTapTime = now
            // lastTapTime is set only on this first tap, so the window is measured from it.
            postDelayed(singleTap, DOUBLE_TAP_MS)
        }
    }

    /** Forgets a tap still waiting to become a pause or a like. */
    fun resetTouch() {
        removeCallbacks(singleTap)
        lastTapTime = 0L
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch pass to the views beneath.
        if (!autoHandleClick) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            // Only a lift within touch slop of the down point counts as a tap, so a drag does not.
            MotionEvent.ACTION_UP -> if (abs(event.x - downX) < touchSlop && abs(event.y - downY) < touchSlop) handleClick()
        }
        // Consuming every event, including the down, keeps this view receiving the rest of the
        // gesture.
        return true
    }

    private companion object {
        const val DOUBLE_TAP_MS = 300L
    }
}
