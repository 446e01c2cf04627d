package animator

import android.animation.ValueAnimator
import androidx.lifecycle.LifecycleOwner
import com.mtz.core.extensions.bindLifecycle

object AnimatorUtils {
    /**
     * Starts an animator from one value to the other, handing each value to update; the owner's
     * destruction cancels it.
     */
    fun floatTo(
        from: Float,
        to: Float,
        duration: Long,
        lifecycleOwner: LifecycleOwner,
        update: (Float) -> Unit,
    ): ValueAnimator = ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration
        addUpdateListener { update(it.animatedValue as Float) }
        start()
        bindLifecycle(lifecycleOwner.lifecycle)
    }
}
