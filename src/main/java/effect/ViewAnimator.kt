/*
 * Runs a one-shot entrance animation on a view and returns the started animator, so callers can
 * cancel it or listen to it.
 */
package effect

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.LifecycleOwner
import com.mtz.core.extensions.bindLifecycle

object ViewAnimator {
    /**
     * Brings the view in: it fades in while growing from half size, overshooting a little; the
     * owner's destruction cancels it.
     */
    fun animate(owner: LifecycleOwner, view: View): ObjectAnimator {
        // The view is made visible first, because a hidden view would animate unseen; alpha then
        // starts at 0, so it does not flash at full opacity.
        view.visibility = View.VISIBLE
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f),
        ).apply {
            duration = 300
            // Overshoot carries the scale past 1 before it settles back at 1.
            interpolator = OvershootInterpolator()
            start()
            bindLifecycle(owner.lifecycle)
        }
    }
}
