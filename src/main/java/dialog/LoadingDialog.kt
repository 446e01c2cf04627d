/*
 * A blocking loading dialog, which CoreContainer.showLoadingDialog creates and shows under the tag
 * "loading".
 */
package dialog

import android.view.LayoutInflater
import app.binding.DialogLoadingBinding
import app.core.BaseBindingDialog
import app.ui.DialogConfig

/**
 * A spinner in the middle of the screen while something loads.
 */
class LoadingDialog : BaseBindingDialog<DialogLoadingBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): DialogLoadingBinding =
        DialogLoadingBinding.inflate(inflater)

    override fun buildDialogConfig(): DialogConfig = DialogConfig.create().apply {
        // Neither back presses nor outside taps close it, so only code can dismiss it.
        isCancelable = false
        isCanceledOnTouchOutside = false
    }
}
