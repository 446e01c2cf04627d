/*
 * Pull-to-refresh header for SmartRefreshLayout that slides and fades a loading view as the user
 * pulls, spins it while refreshing and shrinks it away on finish. onStateChanged resets the view
 * at the start of each pull, onMoving tracks the drag offset, onReleased starts the spinner and
 * onFinish scales it to zero. refreshState and hasFinished are shared between these callbacks.
 * Movement is ignored while refreshing. After a finish, only active drags move the view until the
 * next pull resets hasFinished.
 */
package renvoro.cn.xiafan.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import databinding.RefreshHeaderBinding
import kotlin.math.min
import utils.ResourceUtils

class RefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), com.scwang.smart.refresh.layout.api.RefreshHeader {

    /**
     * Scaled drag distance (offset times 1.4 in onMoving) at which the view becomes fully opaque.
     */
    private val alphaHeight by lazy { ResourceUtils.dp(130f) }

    private var refreshState: RefreshState? = null
    private var hasFinished = false

    private val binding by lazy {
        RefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var refreshKernel: RefreshKernel? = null

    private var headerHeight = 0

    override fun getView(): View {
        return this
    }

    /**
     * Returns 0 as the finish duration, so the layout does not wait for the scale-down animation.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        hasFinished = true
        binding.root.animate().scaleX(0f).scaleY(0f)
        binding.loadingView.stop()
        return 0
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // Asks the kernel not to translate the content for this header, so the page stays put
        // while the header animates.
        kernel.requestDefaultTranslationContentFor(this, false)
        refreshKernel = kernel
        headerHeight = height
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

        if (refreshState == RefreshState.Refreshing)
            return


        // The view moves at 1.4 times the offset. For example, if alphaHeight is 130 px, offset 50
        // gives translationY 70 and alpha 70/130 ≈ 0.54, and from offset about 93 alpha stays at
        // 1. Once onFinish has run, movement without a drag, such as spring-back, no longer moves
        // it.
        if (isDragging || !hasFinished)
            run {
                binding.root.translationY = offset * 1.4f
                binding.root.alpha = min(1f, (offset * 1.4f) / alphaHeight)
            }

    }

    override fun onReleased(refreshLayout: RefreshLayout, extendLength: Int, headerHeight: Int) {
        if (!binding.loadingView.isRunning()) {
            binding.loadingView.start()
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        refreshState = newState
        when (newState) {
            // Start of a new pull: clears the finished flag and undoes the translation and the
            // zero scale left by onFinish.
            RefreshState.PullDownToRefresh -> {
                hasFinished = false
                if (!binding.loadingView.isRunning()) {
                    binding.loadingView.start()
                }
                binding.root.translationY = 0f
                binding.root.scaleX = 1f
                binding.root.scaleY = 1f
            }
            else -> {}
        }

    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.MatchLayout
    }
}
