package core

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * A screen (activity or fragment) that requests and dialogs are tied to.
 */
interface CoreContainer {
    fun isDestroyed(): Boolean
    val activity: FragmentActivity?
    val context: Context?
    val lifecycleOwner: LifecycleOwner
    fun showLoadingDialog(): DialogFragment
    fun showToast(message: String?)
}
