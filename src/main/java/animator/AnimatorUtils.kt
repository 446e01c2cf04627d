/*
 * Maps AnimationHelper's 0..1 fraction onto the caller's range, so from 10 to 20 at fraction 0.3
 * passes 13 to update.
 */
package animator

import android.animation.ValueAnimator
import androidx.lifecycle.LifecycleOwner
import anim.AnimationHelper

object AnimatorUtils {
    /** Animates from one value to the other, handing each value to update; see AnimationHelper.animateValue. */
    fun floatTo(from: Float, to: Float, duration: Long, lifecycleOwner: LifecycleOwner, update: (Float) -> Unit): ValueAnimator =
        AnimationHelper.animateValue(lifecycleOwner, duration, onUpdate = { update(from + (to - from) * it) })
}
