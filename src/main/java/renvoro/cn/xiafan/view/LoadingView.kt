/*
 * Spins the image by animating its rotation from 0 to 360 degrees without end. start, stop and
 * isRunning only drive that one animator.
 */
package renvoro.cn.xiafan.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * A spinner that turns its image while started.
 */
class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * One turn takes 800 ms at a steady speed and repeats until stop cancels it. Cancel leaves the
     * image at whatever angle it had reached.
     */
    private val animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    fun start() = animator.start()

    fun stop() = animator.cancel()

    fun isRunning(): Boolean = animator.isRunning
}
