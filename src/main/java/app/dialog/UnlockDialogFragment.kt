/*
 * Shows the unlock offer from constructor values and reports how it ended. The right text runs
 * action and the bottom tips run action2, both through act, which records that the user acted.
 * Every other way out (the close mark, the left button, or back when exit allows it) leaves acted
 * false, so onDestroyView calls dismiss.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.DialogUnlockBinding
import app.core.BaseBindingDialog
import app.ui.DialogConfig
import com.mtz.core.extensions.setTextOrGone
import utils.ResourceUtils

/**
 * The player's unlock dialog: a picture (or an effect video), tips, a left button that goes back to
 * watching, a right button for action and the bottom tips for action2. Leaving without either
 * action calls dismiss.
 */
class UnlockDialogFragment(
    private val image: Int,
    private val topTips: String?,
    private val video: String? = null,
    private val exit: Boolean = false,
    private val leftBtnImage: Int? = null,
    private val rightBtnText: String? = null,
    private val bottomTips: String? = null,
    private val action: (() -> Unit)? = null,
    private val action2: (() -> Unit)? = null,
    private val dismiss: (() -> Unit)? = null,
) : BaseBindingDialog<DialogUnlockBinding>() {
    private var acted = false

    override fun inflateBinding(inflater: LayoutInflater) = DialogUnlockBinding.inflate(inflater)

    override fun buildDialogConfig(): DialogConfig = DialogConfig.create().apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Back closes the dialog only when exit is true; a touch outside never closes it.
        isCancelable = exit
        isCanceledOnTouchOutside = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivImage.setImageResource(image)
        video?.let { binding.vVideo.startPlay(it) }
        binding.ivClose.isVisible = exit
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        setTextOrGone(binding.tvTopTips, topTips)
        binding.ivLeft.isVisible = leftBtnImage != null
        leftBtnImage?.let { binding.ivLeft.setImageDrawable(ResourceUtils.getDrawable(it)) }
        binding.ivLeft.setOnClickListener { dismissAllowingStateLoss() }
        setTextOrGone(binding.tvRight, rightBtnText)
        binding.tvRight.setOnClickListener { act(action) }
        setTextOrGone(binding.tvBottomTips, bottomTips)
        binding.tvBottomTips.setOnClickListener { act(action2) }
    }

    private fun act(block: (() -> Unit)?) {
        acted = true
        // acted is set before dismissing, so onDestroyView, which follows the dismissal, does not
        // also call dismiss. The action runs once the dialog is already closing.
        dismissAllowingStateLoss()
        block?.invoke()
    }

    override fun onDestroyView() {
        // The video is stopped before the view goes away, whichever way the dialog closed.
        binding.vVideo.stopPlay()
        super.onDestroyView()
        if (!acted) dismiss?.invoke()
    }
}
