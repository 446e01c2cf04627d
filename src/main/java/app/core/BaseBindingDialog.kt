/*
 * Gives DialogFragment subclasses a binding and window settings. onCreateView inflates the binding
 * through inflateBinding and returns its root. onStart then applies buildDialogConfig to the
 * dialog and its window.
 */
package app.core

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.ui.DialogConfig

/**
 * A dialog whose content is a view binding and whose window follows buildDialogConfig().
 */
abstract class BaseBindingDialog<Binding : ViewBinding> : DialogFragment() {
    /**
     * Set in onCreateView; reading it any earlier throws.
     */
    lateinit var binding: Binding

    abstract fun inflateBinding(inflater: LayoutInflater): Binding

    open fun buildDialogConfig(): DialogConfig = DialogConfig.create()

    fun lifecycleOwner(): LifecycleOwner = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every start, after the window exists. An animations value of 0 keeps the
        // window's own animations.
        val config = buildDialogConfig()
        isCancelable = config.isCancelable
        dialog?.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(config.backgroundColor))
            setLayout(config.width, config.height)
            if (config.animations != 0) setWindowAnimations(config.animations)
        }
    }
}
