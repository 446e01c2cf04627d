/*
 * Implements CoreContainer for activities by returning itself as the activity, context and
 * lifecycle owner, and adds transitions, dialogs and loading state on top. enterAnim applies right
 * after creation and exitAnim right after finish. onPageReady fires from onPostResume, after the
 * activity and its fragments have resumed.
 */
package app.core

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.common.ToastUtils
import app.ui.AnimSpec
import core.CoreContainer
import dialog.LoadingDialog

/**
 * The app's activity base: open and close animations, toasts, dialogs and the loading dialog.
 */
abstract class CoreActivity : AppCompatActivity(), CoreContainer {
    open val statusBar: AnimSpec = AnimSpec.defaultSpec()
    open val enterAnim: AnimSpec = AnimSpec.defaultSpec()
    open val exitAnim: AnimSpec = AnimSpec.defaultSpec()

    /**
     * Holds the last dialog from showLoadingDialog so that hideLoadingDialog can dismiss it; null
     * when none is shown.
     */
    var loadingDialog: LoadingDialog? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(enterAnim.enterRes, enterAnim.exitRes)
    }

    override fun onPostResume() {
        super.onPostResume()
        onPageReady()
    }

    /** The page is shown and can take input. */
    open fun onPageReady() {
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(exitAnim.enterRes, exitAnim.exitRes)
    }

    override fun getActivity(): FragmentActivity = this

    override fun getContext(): Context = this

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun showToast(message: CharSequence?) {
        ToastUtils.show(this, message)
    }

    fun showDialog(dialog: DialogFragment) {
        // A finishing or destroyed activity is given no dialog.
        if (!isFinishing && !isDestroyed) dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    override fun showLoadingDialog(): LoadingDialog =
        super.showLoadingDialog().also { loadingDialog = it }

    fun hideLoadingDialog() {
        // Allowing state loss lets the dialog be dismissed even after the activity's state has
        // been saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
