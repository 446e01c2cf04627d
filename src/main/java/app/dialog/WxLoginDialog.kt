/*
 * Login prompt that calls onLoginWxClick only once the agreement checkbox is ticked. If the box is
 * ticked, the agree button logs in and dismisses. If not, it shows the hint and a non-cancelable
 * MessageDialog with the terms, and that dialog's agree button ticks the box, closes both dialogs
 * and logs in. The checkbox listener keeps the hint visible exactly while the box is unchecked.
 * Terms links tapped in either dialog are resolved through UserTerms.findById and opened with
 * ShareHelper.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.binding.DialogLoginWxBinding
import app.core.BaseBindingDialog
import app.helper.ShareHelper
import app.screen.ScreenUtil
import app.ui.DialogConfig
import utils.ResourceUtils
import app.util.TextUtil
import cn.jufeng66.leshua.R
import renvoro.cn.xiafan.data.entity.UserTerms

class WxLoginDialog(
    private val cancelable: Boolean = true,
    private val onClose: (() -> Unit)? = null,
    private val onLoginWxClick: () -> Unit
) : BaseBindingDialog<DialogLoginWxBinding>() {

    /**
     * Dismisses before invoking onClose, the reverse of the login path in onAgreeClick.
     */
    private fun onCloseClick(v: View) {
        dismiss()
        onClose?.invoke()
    }

    private fun onAgreeClick(v: View) {
        if (binding.checkboxAgree.isChecked) {
            onLoginWxClick.invoke()
            dismiss()
        } else {
            showTermsDialog()
            binding.tvCheckHint.isVisible = true
        }
    }

    private fun onCheckChanged(buttonView: CompoundButton, isSelected: Boolean) {
        if (!isSelected) {
            binding.tvCheckHint.isVisible = true
        } else {
            binding.tvCheckHint.isVisible = false
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogLoginWxBinding {
        return DialogLoginWxBinding.inflate(inflater)
    }

    /**
     * dismissOnAction is false, so link taps leave the prompt open. Inside onInput, this is the
     * login dialog, and ids that findById cannot match are ignored. The right-button path closes
     * the prompt itself, and setting isChecked fires onCheckChanged, which hides the hint.
     */
    private fun showTermsDialog() {
        MessageDialog(
            title = ResourceUtils.formatString(
                R.string.read_agree_vip_terms_tips,
                UserTerms.ServiceTerms.getHref(),
                UserTerms.PrivacyPolicy.getHref()
            ),
            cancelable = false,
            dismissOnAction = false,
            onInput = { _, text ->
                UserTerms.findById(text)?.let { terms ->
                    ShareHelper.openTerms(this, terms)
                }
            },
            leftText = ResourceUtils.getString(R.string.disagree),
            onLeftClick = {
                // no need to do anything
            },
            rightText = ResourceUtils.getString(R.string.agree),
            onRightClick = { dialog ->
                dialog.dismiss()
                binding.checkboxAgree.isChecked = true
                this.dismiss()
                onLoginWxClick.invoke()
            }
        ).show(parentFragmentManager, null)
    }

    override fun buildDialogConfig(): DialogConfig {
        val config = DialogConfig.create()
        config.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        config.setWidth(ScreenUtil.getScreenWidth(requireActivity()) - ResourceUtils.dpToPx(70))
        config.setDimColor(ResourceUtils.getColor(R.color.black_translucency_60))
        // Both flags are fixed to false here, while onViewCreated sets them on the dialog from
        // cancelable.
        config.setCancelable(false)
        config.setCanceledOnTouchOutside(false)
        return config
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)

        // Newlines become <br/> before HTML parsing so the formatted terms text keeps its line
        // breaks.
        binding.tvWxLoginTrems.text = TextUtil.fromHtml(
            ResourceUtils.formatString(
                R.string.login_wx_terms_text,
                UserTerms.ServiceTerms.getHref(),
                UserTerms.PrivacyPolicy.getHref()
            ).replace("\n", "<br/>")
        )
        TextUtil.setLinkClickListener(binding.tvWxLoginTrems) { href ->
            UserTerms.findById(href)?.let { terms ->
                ShareHelper.openTerms(this@WxLoginDialog, terms)
            }
        }
        binding.ivClose.setOnClickListener(::onCloseClick)
        binding.btnAgree.setOnClickListener(::onAgreeClick)
        binding.checkboxAgree.setOnCheckedChangeListener(::onCheckChanged)
    }
}
