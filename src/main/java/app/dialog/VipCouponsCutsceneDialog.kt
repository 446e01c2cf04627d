/*
 * Shows a full-screen coupon cutscene that pops a coupon showing the discount into view, wobbles
 * it over a spinning light, then shrinks and moves it onto a target rectangle while fading it out.
 * The lazy animators run in sequence: the entry set's end stops the light and starts the flight.
 * Separately, a coroutine fires the show callback at 600 ms and dismisses the dialog at 2500 ms,
 * whether or not the animations have finished.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.core.BaseBindingDialog
import app.binding.VipCouponsCutsceneBinding
import app.ui.DialogConfig
import span.appendSpan
import span.createSpan
import app.text.setTextStroke
import cn.jufeng66.leshua.R
import com.mtz.core.extensions.bindLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipCouponsCutsceneDialog(
    private val discount: Int? = null,
    // 卡券飞向的目标位置与尺寸
    private val targetRect: ScreenRect? = null,
    val onShowCallback: (() -> Unit)? = null,
) : BaseBindingDialog<VipCouponsCutsceneBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): VipCouponsCutsceneBinding {
        return VipCouponsCutsceneBinding.inflate(inflater)
    }

    /**
     * Spins the light one full turn every 500 ms and repeats until the entry set ends and cancels
     * it.
     */
    private val radiantAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivRadiantLight, "rotation", 0f, 360f).apply {
            duration = 500
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            bindLifecycle(lifecycleOwner().lifecycle)
        }
    }

    /**
     * Scales the coupon from 0.2 to full size in 500 ms, then rocks it between -20° and 20° for
     * 1000 ms, so the set ends about 1500 ms after start.
     */
    private val entryAnimator by lazy {

        AnimatorSet().apply {

            val scaleUpX = ObjectAnimator.ofFloat(binding.clVipCoupon, "scaleX", 0.2f, 1f).setDuration(500)
            val scaleUpY = ObjectAnimator.ofFloat(binding.clVipCoupon, "scaleY", 0.2f, 1f).setDuration(500)

            val scaleUp = AnimatorSet().apply { play(scaleUpX).with(scaleUpY) }

            val rotateAnim = ObjectAnimator.ofFloat(binding.clVipCoupon, "rotation", 0f, -20f, 0f, 20f, 0f, -20f, 0f, 20f, 0f).setDuration(1000)

            playSequentially(scaleUp, rotateAnim)

            bindLifecycle(lifecycle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a discount, nothing is filled or animated and the dialog closes at once.
        discount ?: run {
            dismiss()
            return
        }

        binding.tvText.setTextStroke(1F)
        // Produces, for example, "30元", with the unit drawn at half the size of the number.
        binding.tvText.text = createSpan().append(discount.toString())
            .appendSpan("元") { relativeSize(0.5f) }

        radiantAnimator.start()

        entryAnimator.start()

        // The listener is added after start(), but the end callback still reaches it, so the
        // flight begins about 1500 ms in.
        entryAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                radiantAnimator.cancel()
                binding.ivRadiantLight.visibility = View.GONE
                playEnterAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        // Uses absolute timing: callback at 100 + 500 = 600 ms, dismissal at 600 + 1900 = 2500 ms.
        // The flight runs from about 1500 to 2000 ms, leaving 500 ms before the dialog closes.
        lifecycleScope.launch {
            delay(100 + 500)
            onShowCallback?.invoke()
            delay(1900)
            dismiss()
        }
    }

    /**
     * Keeps the flight from being built and started a second time.
     */
    private var animationStarted = false

    private fun playEnterAnimation() {
        val rect = targetRect ?: run {
            dismiss()
            return
        }

        // 视图尚未测量，无法计算飞行目标，直接关闭
        if (binding.clVipCoupon.width == 0 || binding.clVipCoupon.height == 0) {
            dismiss()
            return
        }

        if (animationStarted){
            return
        }

        animationStarted = true

        // A top-left pivot keeps the coupon's corner fixed while scaling, so the translation lands
        // that corner on the target. For example, x = 100 and rect.x = 40 gives translationX 0 →
        // -60.
        binding.clVipCoupon.pivotX = 0f
        binding.clVipCoupon.pivotY = 0f

        val animSet = AnimatorSet()
        animSet.playTogether(
            ObjectAnimator.ofFloat(binding.clVipCoupon,"translationX",0F,rect.x - binding.clVipCoupon.x),
            ObjectAnimator.ofFloat(binding.clVipCoupon,"translationY",0F,rect.y - binding.clVipCoupon.y),

            ObjectAnimator.ofFloat(binding.clVipCoupon,"scaleX",1F,rect.width / binding.clVipCoupon.width),
            ObjectAnimator.ofFloat(binding.clVipCoupon,"scaleY",1F,rect.height / binding.clVipCoupon.height),

            ObjectAnimator.ofFloat(binding.clVipCoupon,"alpha", 1F,1F,1F,1F,0.9F,0.95F,0.5F,0F),

            ObjectAnimator.ofFloat(binding.ivBackground,"alpha",1F,0F),
        )
        // Applies to every child: all six properties share 500 ms and speed up toward the target.
        animSet.interpolator = AccelerateInterpolator()
        animSet.duration = 500
        animSet.start()
    }

    /**
     * Fills the screen and ignores back presses and outside touches, so only the timed dismissal
     * closes it.
     */
    override fun buildDialogConfig(): DialogConfig {
        val config = DialogConfig.create()
        config.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        config.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        config.setCancelable(false)
        config.setCanceledOnTouchOutside(false)
        config.setAnimations(R.style.StyleVipCouponsDialogAnim)
        return config
    }

}
