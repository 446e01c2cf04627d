/*
 * Shows a full-screen dialog that compares an original price with a discounted pay price and
 * reveals both through a chain of animations. After the view is created it fills the texts, using
 * config values when they are non-blank and falling back to string resources and product data
 * otherwise. It then waits for the first pre-draw so that measured sizes exist. The pre-draw
 * runnable computes a horizontal offset and calls initLayout, which resets the views and animates
 * two price cards one after the other, each passing an end callback that starts the next step. The
 * last step slides the header in, shifts both cards, then plays a sound and a video, fades in the
 * promotion text and animates the close button.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.view.OneShotPreDrawListener
import app.binding.RetainCouponBinding
import anim.AnimationHelper
import anim.ColorTransition
import anim.FloatInterpolator
import anim.IntInterpolator
import anim.ViewFadeUtils
import span.SpanStyle
import span.SpannableBuilders
import span.appendFastSpan
import cn.jufeng66.leshua.R
import com.arc.fast.transition.item.FastColorValue
import com.mtz.core.extensions.centsToYuan
import animator.AnimatorUtils
import effect.AnimPlayer
import effect.ViewAnimator
import renvoro.cn.xiafan.data.entity.RetainDialogViewConfig
import renvoro.cn.xiafan.utils.playAnim
import utils.ResourceUtils
import app.core.BaseBindingDialog
import extensions.pulse
import app.ui.DialogConfig
import com.mtz.core.data.entity.VipProduct

/**
 * onPayClick receives this dialog, and the pay path never dismisses it, while the close path calls
 * onCloseClick and then dismisses.
 */
class RetainCouponDialog(
    private val config: RetainDialogViewConfig? = null,
    private val productPay: VipProduct? = null,
    private val productOrigin: VipProduct? = null,
    private val onPayClick: ((RetainCouponDialog) -> Unit)? = null,
    private val onCloseClick: (() -> Unit)? = null,
) : BaseBindingDialog<RetainCouponBinding>() {
    /**
     * Lazy, so requireContext runs on the first access from play or release, when the dialog is
     * attached.
     */
    private val soundPlayer by lazy { AnimPlayer(requireContext()) }

    //券标签的偏移量
    private var promoCouponIconOffset = 0

    /**
     * Fills the whole window over a translucent black background, and turns off both cancel flags
     * so back presses and outside taps leave the dialog open.
     */
    override fun buildDialogConfig(): DialogConfig {
        return DialogConfig.create().apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.isCancelable = false
            this.isCanceledOnTouchOutside = false
            this.animations = R.style.StyleVipCouponsDialogAnim
            backgroundColor = ResourceUtils.color(R.color.black_translucency_85)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): RetainCouponBinding =
        RetainCouponBinding.inflate(inflater)

    /**
     * The player is released before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        soundPlayer.release()
        super.onDismiss(dialog)
    }

    /**
     * The callback runs before dismiss, so the caller sees the dialog still showing.
     */
    private fun onCloseClicked(view: View) {
        onCloseClick?.invoke()
        dismiss()
    }

    private fun onPayClicked(view: View) {
        onPayClick?.invoke(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClickListener(::onCloseClicked)
        // Without both products nothing else is bound: no texts, no pay listener and no entrance
        // animation are set up.
        if (productPay == null || productOrigin == null) return
        // Each of these three texts uses the config value only when it is non-blank. The pay
        // button fallback joins open_join with discount_desc, or with an empty string when that
        // field is null.
        binding.tvTitle.text =
            if (config?.win_back_title.isNullOrBlank()) ResourceUtils.string(R.string.retain_dialog_second_title_text) else config?.win_back_title
        binding.tvPay.text =
            if (config?.win_back_pay_button.isNullOrBlank()) (ResourceUtils.string(R.string.open_join) + productPay.page_detail?.discount_desc.orEmpty()) else config?.win_back_pay_button
        binding.tvPayTag.text =
            if (config?.win_back_pay_tag.isNullOrBlank()) productPay.page_detail?.bottom else config?.win_back_pay_tag

        // The struck original price and the card's current price both come from productOrigin,
        // while the promotion line below uses productPay's current_fee.
        binding.tvOriginal.text = (productOrigin.page_detail?.origin_fee.centsToYuan +
            ResourceUtils.string(R.string.yuan))
        binding.tvPrice.text = (productOrigin.page_detail?.current_fee.centsToYuan +
            ResourceUtils.string(R.string.yuan))
        // The prefix and the yuan unit get their own size, colour and spacing, while the amount
        // between them keeps the TextView's own style.
        binding.tvPromotion.text = SpannableBuilders.create()
            .appendFastSpan(
                ResourceUtils.string(R.string.promotion_price),
                SpanStyle(
                    textSize = ResourceUtils.sp(16f),
                    textColor = ResourceUtils.color(R.color.vip_pay_coupon_open_color),
                    lineSpacingExtra = ResourceUtils.dpF(8f),
                    letterSpacing = ResourceUtils.dpF(6f),
                ),
            )
            .append(
                productPay.page_detail?.current_fee.centsToYuan,
            )
            .appendFastSpan(
                ResourceUtils.string(R.string.yuan),
                SpanStyle(
                    textSize = ResourceUtils.sp(16f),
                    textColor = ResourceUtils.color(R.color.vip_pay_coupon_num_text_color),
                    leadingMargin = ResourceUtils.dpF(4f),
                    letterSpacing = ResourceUtils.dpF(6f),
                ),
            )

        binding.clPay.pulse(this)

        binding.clPay.setOnClickListener(::onPayClicked)

        // Runs the runnable once, just before the first draw, when clCoupons and tvPromotion have
        // measured widths and bounds to compute from.
        OneShotPreDrawListener.add(
            binding.root,
            PromoLayoutRunnable(binding.root),
        )
    }

    private inner class PromoLayoutRunnable(private val view: View) : Runnable {
        override fun run() {
            // Example: with clCoupons 300 px wide and tvPromotion 120 px wide, centerX is 90. If
            // tvPromotion's left edge lies 110 px right of clCoupons' left edge, the offset is 110
            // - 90 = 20.
            val centerX = (binding.clCoupons.measuredWidth - binding.tvPromotion.measuredWidth) / 2
            val promoBounds = ViewFadeUtils.getBounds(binding.tvPromotion)
            val promoIconBounds = ViewFadeUtils.getBounds(binding.clCoupons)
            promoCouponIconOffset =
                (promoBounds.left - promoIconBounds.left) - centerX
            initLayout()
        }
    }

    /**
     * Sets the starting state in code: the video is stopped, the promotion text is faded out, the
     * header sits one full height above its place, and both cards are hidden with a zero left
     * margin.
     */
    private fun initLayout() {
        binding.avPayAnim.stopPlay()
        ViewFadeUtils.setFadeAlpha(binding.tvPromotion, 0f)
        binding.vHeader.translationY = -(binding.vHeader.measuredHeight.toFloat())

        binding.clOriginal.visibility = View.GONE
        val layoutParams = binding.clOriginal.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = 0
        binding.clOriginal.layoutParams = layoutParams

        binding.clPrice.visibility = View.GONE
        val layoutParams2 = binding.clPrice.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.leftMargin = 0
        binding.clPrice.layoutParams = layoutParams2

        // The original-price card runs first, with a 450 ms strike after a 100 ms delay and its
        // top margin moving from 0 to 26 dp. The price card starts only from this card's end
        // callback.
        animatePromoCard(
            iconView = binding.clCoupons,
            promoView = binding.clOriginal,
            nameView = binding.tvOriginalName,
            valueView = binding.tvOriginal,
            strikeView = binding.vOriginalStrikethrough,
            duration = 450,
            delay = 100,
            startOffset = 0,
            endOffset = ResourceUtils.dp(26),
        ) onOriginAnimEnd@{
            animatePromoCard(
                iconView = binding.clCoupons,
                promoView = binding.clPrice,
                nameView = binding.tvPriceName,
                valueView = binding.tvPrice,
                strikeView = binding.vPriceStrikethrough,
                duration = 200,
                startOffset = 1,
                endOffset = ResourceUtils.dp(32),
            ) onPayAnimEnd@{
                // The header moves from its hidden offset back to 0. The cards' left margin grows
                // from 0 to twice the offset, so an offset of 20 ends at 40 px.
                val translationAnim = FloatInterpolator(binding.vHeader.translationY, 0f)
                val leftMarginAnim = IntInterpolator(0, promoCouponIconOffset * 2)

                // onUpdate receives the progress fraction on each step. The trailing block runs
                // once, when this 200 ms move ends, and starts the sound and the video.
                AnimationHelper.animateValue(
                    this@RetainCouponDialog,
                    duration = 200,
                    startValue = 0f,
                    endValue = 0f,
                    onUpdate = {
                        binding.vHeader.translationY = translationAnim.interpolate(it)

                        val leftMargin: Int = leftMarginAnim.interpolate(it)

                        val layoutParams =
                            binding.clOriginal.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = leftMargin
                        binding.clOriginal.layoutParams = layoutParams

                        val layoutParams2 =
                            binding.clPrice.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams2.leftMargin = leftMargin
                        binding.clPrice.layoutParams = layoutParams2
                    },
                ) {
                    soundPlayer.play(R.raw.red_packet_selected, 0)
                    binding.avPayAnim.playAnim(this@RetainCouponDialog, "coupon.mp4")
                }
                // Starts at the same time as the 200 ms header move rather than after it, and
                // drives the promotion text's fade value from 0 to 1.2 over 300 ms, tied to the
                // view lifecycle.
                val animator = AnimatorUtils.floatTo(
                    0f,
                    1.2f,
                    duration = 300L,
                    lifecycleOwner = viewLifecycleOwner,
                ) {
                    ViewFadeUtils.setFadeAlpha(binding.tvPromotion, it)
                }
                // The close button animates only after this fade ends.
                animator.doOnEnd {
                    ViewAnimator.animate(this@RetainCouponDialog, binding.ivClose)
                }
            }
        }

    }

    /**
     * @param onEnd 动画完成回调
     */
    private fun animatePromoCard(
        iconView: View,
        promoView: View,
        nameView: TextView,
        valueView: TextView,
        strikeView: View,
        duration: Long,
        delay: Long = 0,
        startOffset: Int = 0,
        endOffset: Int = 0,
        onEnd: () -> Unit,
    ) {
        // Resets visibility, text colour, strike width and top margin, so the card starts from the
        // same state on every call.
        promoView.visibility = View.VISIBLE

        nameView.setTextColor(Color.WHITE)
        valueView.setTextColor(Color.WHITE)

        run {
            val layoutParams = strikeView.layoutParams
            // A zero width keeps the strike line unseen until animateStrikethrough runs.
            layoutParams.width = 0
            strikeView.layoutParams = layoutParams
        }

        run {
            val layoutParams = promoView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            promoView.layoutParams = layoutParams
        }

        // The card grows from 0.4 here and is shrunk back to 0.4 by CardRevealAction, the endScale
        // passed below.
        val scaleValueAnim = FloatInterpolator(0.4f, 1f)
        val colorValueAnim = ColorTransition(
            FastColorValue(Color.WHITE),
            FastColorValue(ResourceUtils.color(R.color.white_translucency_70)),
        )

        // The trailing block starts the strikethrough only after this scale-in has finished.
        AnimationHelper.animateValue(
            this,
            duration = 200,
            startValue = 0f,
            endValue = 0f,
            onUpdate = PromoScaleUpdater(promoView, scaleValueAnim),
        ) {
            AnimationHelper.animateStrikethrough(
                this,
                valueView,
                strikeView,
                duration,
                delay,
                onUpdate = ColorFadeUpdater(colorValueAnim, nameView, valueView),
                actionForView = CardRevealAction(
                    promoView,
                    0.4f,
                    iconView,
                    startOffset,
                    endOffset,
                    this,
                    onEnd
                )
            )
        }
    }

    // 卡片出现时的缩放
    private class PromoScaleUpdater(
        private val promoView: View,
        private val scaleAnim: FloatInterpolator,
    ) : (Float) -> Unit {
        /**
         * Applies the same factor to both axes, so the card keeps its proportions.
         */
        override fun invoke(fraction: Float) {
            val scale = scaleAnim.interpolate(fraction)
            promoView.scaleX = scale
            promoView.scaleY = scale
        }
    }

    // 划线过程中文字颜色渐变
    private class ColorFadeUpdater(
        private val colorAnim: ColorTransition,
        private val nameView: TextView,
        private val valueView: TextView,
    ) : (Float) -> Unit {
        /**
         * Both texts get the same colour on each step, moving from white toward
         * white_translucency_70 as the strike advances.
         */
        override fun invoke(fraction: Float) {
            val color = colorAnim.interpolate(fraction)
            nameView.setTextColor(color)
            valueView.setTextColor(color)
        }
    }

    // 划线完成后卡片缩小移入券内，结束后回调 onEnd
    private class CardRevealAction(
        private val promoView: View,
        private val endScale: Float,
        private val iconView: View,
        private val startOffset: Int,
        private val endOffset: Int,
        private val dialog: RetainCouponDialog,
        private val onEnd: () -> Unit,
    ) : () -> Unit {
        /**
         * For the original-price card this moves the scale from 1 to 0.4 and the top margin from 0
         * to 26 dp over 200 ms. Assigning layoutParams again makes the margin change take effect,
         * and onEnd runs only after the move ends, which starts the next stage of the chain.
         */
        override fun invoke() {
            val scaleAnim = FloatInterpolator(1f, endScale)
            val marginAnim = IntInterpolator(startOffset, endOffset)
            AnimationHelper.animateValue(
                dialog,
                duration = 200,
                onUpdate = { fraction: Float ->
                    val scale = scaleAnim.interpolate(fraction)
                    promoView.scaleX = scale
                    promoView.scaleY = scale
                    val layoutParams = promoView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = marginAnim.interpolate(fraction)
                    promoView.layoutParams = layoutParams
                },
            ) {
                onEnd()
            }
        }
    }

}
