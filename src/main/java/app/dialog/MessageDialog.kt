/*
 * Configurable alert dialog: the constructor arguments set its texts, optional image, close icon,
 * button labels and callbacks, and onViewCreated applies them to the inflated views. Each button
 * or close tap runs its callback with the dialog, then dismisses it when dismissOnAction is true.
 * Link taps inside the HTML content go to onInput. buildDialogConfig sizes the window from the
 * screen width and uses cancelable for both back and outside-touch dismissal.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.DialogMessageBinding
import app.core.BaseBindingDialog
import app.screen.ScreenUtil
import app.ui.DialogConfig
import utils.ResourceUtils
import app.util.TextUtil
import cn.jufeng66.leshua.R
import com.mtz.core.extensions.setTextOrGone

/**
 * 通用提示弹窗
 */
class MessageDialog(
    private val title: String? = null,
    private val gravity: Int? = null,

    private val message: String? = ResourceUtils.getString(R.string.def_alert_title),
    private val imageRes: Int? = null,

    private val cancelable: Boolean = true,
    private val dismissOnAction: Boolean = true,
    private val showClose: Boolean = false,

    private val onInput: ((MessageDialog, String) -> Unit)? = null,
    private val onCloseClick: ((MessageDialog) -> Unit)? = null,

    private val leftText: String? = ResourceUtils.getString(R.string.cancel),
    private val onLeftClick: ((MessageDialog) -> Unit)? = null,

    private val weightButtons: Boolean = false, // 按钮是否加权

    private val rightText: String? = ResourceUtils.getString(R.string.confirm),
    private val onRightClick: ((MessageDialog) -> Unit)? = null,

    ) : BaseBindingDialog<DialogMessageBinding>() {

    /**
     * The callback receives the dialog itself, so with dismissOnAction false a caller can still
     * close it from inside the callback.
     */
    private fun handleCloseClick(v: View) {
        onCloseClick?.invoke(this)
        if (dismissOnAction) dismiss()
    }

    private fun handleLeftClick(v: View) {
        onLeftClick?.invoke(this)
        if (dismissOnAction) dismiss()
    }

    private fun handleRightClick(v: View) {
        onRightClick?.invoke(this)
        if (dismissOnAction) dismiss()
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogMessageBinding {
        return DialogMessageBinding.inflate(inflater)
    }

    override fun buildDialogConfig(): DialogConfig {
        val config = DialogConfig.create()
        config.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Width is the screen width minus 90dp. If dpToPx(90) returns 270, a 1080-pixel-wide
        // screen gives 810 pixels.
        config.setWidth(ScreenUtil.getScreenWidth(requireActivity()) - ResourceUtils.dpToPx(90))
        config.setDimColor(ResourceUtils.getColor(R.color.black_translucency_60))
        config.setCancelable(cancelable)
        config.setCanceledOnTouchOutside(cancelable)
        return config
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.isVisible = showClose
        binding.ivClose.setOnClickListener(::handleCloseClick)

        binding.tvMessage.text = message
        if (imageRes != null) {
            binding.ivImage.setImageResource(imageRes)
            binding.ivImage.isVisible = true
        } else {
            binding.ivImage.isVisible = false
        }
        // title, not message, fills tvContent. Newlines become <br/> so they survive HTML parsing,
        // and a null title leaves the view with null text.
        binding.tvContent.text = title?.replace("\n", "<br/>")?.let { TextUtil.fromHtml(it) }
        if (gravity != null) binding.tvContent.gravity = gravity

        // The link listener is attached only when onInput is set, and it receives the string
        // TextUtil reports for the tapped link.
        if (onInput != null) {
            TextUtil.setLinkClickListener(binding.tvContent) {
                this.onInput.invoke(this, it)
                if (dismissOnAction) dismiss()
            }
        }
        setTextOrGone(binding.tvBtnLeft, leftText)
        binding.tvBtnLeft.setOnClickListener(::handleLeftClick)
        setTextOrGone(binding.tvBtnRight, rightText)
        binding.tvBtnRight.setOnClickListener(::handleRightClick)

        // The right button gets weight 2 against the left's 1, so it takes twice the left's share.
        // ConstraintLayout applies weights only in a horizontal chain with match-constraint
        // widths, and the casts need a ConstraintLayout parent.
        if (weightButtons) {
            binding.tvBtnLeft.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.horizontalWeight = 1f
                layoutParams = params
            }
            binding.tvBtnRight.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.horizontalWeight = 2f
                layoutParams = params
            }
        }
    }
}
