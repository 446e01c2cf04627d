// Stand-in for the swipe-away layout library around the player's draw ad (not served): a vertical
// swipe longer than a quarter of its height calls the exit listener (setOnExitListener).
package swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class SwipeExitLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var onExit: (() -> Unit)? = null
    private var downY = 0f

    fun setOnExitListener(onExit: () -> Unit) {
        this.onExit = onExit
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        return ev.actionMasked == MotionEvent.ACTION_MOVE && abs(ev.y - downY) > height / 4f
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP && abs(ev.y - downY) > height / 4f) onExit?.invoke()
        return true
    }
}
