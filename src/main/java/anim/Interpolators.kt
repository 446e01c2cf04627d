/*
 * Linear helpers that map a 0..1 animation fraction to floats, whole numbers or colours between
 * two fixed ends.
 */
package anim

import android.animation.ArgbEvaluator
import com.arc.fast.transition.item.FastColorValue

/** The value at a fraction of the way from start to end. */
class FloatInterpolator(private val start: Float, private val end: Float) {
    fun interpolate(fraction: Float): Float = start + (end - start) * fraction
}

/** The value at a fraction of the way from start to end, rounded. */
class IntInterpolator(private val start: Int, private val end: Int) {
    /**
     * Rounds half up: from 0 to 5 at fraction 0.5 is 2.5, which gives 3.
     */
    fun interpolate(fraction: Float): Int = Math.round(start + (end - start) * fraction)
}

/** The colour at a fraction of the way from one colour to the other. */
class ColorTransition(private val from: FastColorValue, private val to: FastColorValue) {
    private val evaluator = ArgbEvaluator()

    /**
     * ArgbEvaluator blends alpha and each colour channel and returns an Object, which is cast to
     * Int.
     */
    fun interpolate(fraction: Float): Int = evaluator.evaluate(fraction, from.color, to.color) as Int
}
