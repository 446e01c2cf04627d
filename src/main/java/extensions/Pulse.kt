/*
 * Starts an endless scale pulse on the view and returns the running animator.
 */
package extensions

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.mtz.core.extensions.bindLifecycle

/**
 * Makes the view beat: it swells to 108% and back, over and over, until the owner is destroyed.
 */
fun View.pulse(owner: LifecycleOwner): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f),
    ).apply {
        // One swell and return takes 800 ms.
        duration = 800
        // The animation never ends by itself; each cycle restarts at 1, where the last one ended,
        // so there is no jump.
        repeatCount = ValueAnimator.INFINITE
        start()
        bindLifecycle(owner.lifecycle)
    }
