/*
 * The animator runs only while the view is attached. On each frame it stores the animated fraction
 * in progress and redraws, and onDraw places a semi-transparent white gradient band according to
 * that fraction.
 */
package renvoro.cn.xiafan.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A band of light that sweeps across the view over and over while it is shown.
 */
class StreamerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    /**
     * Cancelling on detach stops redraw requests for a view that is no longer shown.
     */
    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val band = width / 3f
        // The band is a third of the width and travels from fully left of the view to fully right.
        // For example, with width 300 the band is 100 wide, and x runs from -100 at progress 0 to
        // 300 at progress 1.
        val x = -band + (width + band) * progress
        // A new gradient is built on every frame because its ends move with x.
        paint.shader = LinearGradient(
            x, 0f, x + band, 0f,
            intArrayOf(Color.TRANSPARENT, 0x88FFFFFF.toInt(), Color.TRANSPARENT), null, Shader.TileMode.CLAMP
        )
        canvas.drawRect(x, 0f, x + band, height.toFloat(), paint)
    }
}
