/*
 * Adds the system-bar insets to a view's own padding on the chosen sides, and redoes it each time
 * insets are dispatched.
 */
package adapter

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a screen's content clear of the system bars. */
object LayoutStateHelper {
    /** Pads the view by the system bars' insets on the sides asked for. */
    @JvmStatic
    fun applyInsets(view: View, left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) {
        // Captured once, so each dispatch pads from the original padding instead of stacking: a
        // top of 8 plus a 24 bar gives 32 every time.
        val base = intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                base[0] + if (left) bars.left else 0, base[1] + if (top) bars.top else 0,
                base[2] + if (right) bars.right else 0, base[3] + if (bottom) bars.bottom else 0,
            )
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
    }
}
