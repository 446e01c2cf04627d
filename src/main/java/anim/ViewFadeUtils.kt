package anim

import android.graphics.Rect
import android.view.View

object ViewFadeUtils {
    /** The view's bounds on screen. */
    @JvmStatic
    fun getBounds(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /** Sets the alpha, held within 0..1; a fully faded view is made invisible. */
    @JvmStatic
    fun setFadeAlpha(view: View, alpha: Float) {
        val value = alpha.coerceIn(0f, 1f)
        view.alpha = value
        view.visibility = if (value > 0f) View.VISIBLE else View.INVISIBLE
    }
}
