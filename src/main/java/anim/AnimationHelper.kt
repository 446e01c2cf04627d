/*
 * Builds, starts and returns value animators whose per-frame fraction goes to a callback, with a
 * completion action that RunThrough holds back after a cancel. The lifecycle binding is attached
 * right after start, so the animator is already running when it is returned.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.mtz.core.extensions.bindLifecycle

object AnimationHelper {
    /**
     * Runs a value animator from startValue to endValue, handing onUpdate the fraction done on
     * each step and calling onEnd once it has run through (not when cancelled). The owner's
     * destruction, when one is given, cancels it.
     */
    fun animateValue(
        owner: LifecycleOwner?,
        duration: Long,
        startValue: Float = 0f,
        endValue: Float = 1f,
        onUpdate: (Float) -> Unit,
        onEnd: () -> Unit = {},
    ): ValueAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
        this.duration = duration
        // Hands on the fraction, not the animated value: with startValue 10 and endValue 20,
        // onUpdate still sees 0 to 1.
        addUpdateListener { onUpdate(it.animatedFraction) }
        addListener(RunThrough(onEnd))
        start()
        owner?.let { bindLifecycle(it.lifecycle) }
    }

    /**
     * After the delay, draws strikeView across valueView's width, handing onUpdate the fraction
     * done on each step, then calls actionForView.
     */
    fun animateStrikethrough(
        owner: LifecycleOwner,
        valueView: TextView,
        strikeView: View,
        duration: Long,
        delay: Long,
        onUpdate: (Float) -> Unit,
        actionForView: () -> Unit,
    ): ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        startDelay = delay
        addUpdateListener {
            val fraction = it.animatedFraction
            val params = strikeView.layoutParams
            // The width follows valueView's current width each frame: 200 px at fraction 0.5 gives
            // 100 px.
            params.width = (valueView.width * fraction).toInt()
            // Assigning the params back requests a new layout, which writing the width field alone
            // would not.
            strikeView.layoutParams = params
            onUpdate(fraction)
        }
        addListener(RunThrough(actionForView))
        start()
        bindLifecycle(owner.lifecycle)
    }

    /** Calls action when the animator ends, unless it was cancelled. */
    private class RunThrough(private val action: () -> Unit) : AnimatorListenerAdapter() {
        /**
         * A cancelled animator also reports its end, so this flag is what keeps the action from
         * running then.
         */
        private var cancelled = false

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) action()
        }
    }
}
