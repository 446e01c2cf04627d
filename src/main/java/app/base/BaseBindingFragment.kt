/*
 * Base fragment that inflates its view binding, tracks whether it is resumed, and turns resume,
 * pause and hide events into a one-time first-show hook and a leave-screen hook. As a
 * CoreContainer it reports its lifecycle owner and its finishing and destroyed states to callers
 * such as the request helpers.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.common.ToastUtils
import core.CoreContainer
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.general.LoginActivity

/**
 * The app's fragment base: its content is a view binding, and it tells when the page is first
 * shown and when it leaves the screen (paused, or hidden as a tab).
 */
abstract class BaseBindingFragment<Binding : ViewBinding> : Fragment(), CoreContainer {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding

    abstract fun createBinding(inflater: LayoutInflater): Binding

    val isViewDestroyed: Boolean get() = view == null

    val hostActivity: BaseActivity? get() = activity as? BaseActivity

    var isPageResumed = false
        private set

    /**
     * Never reset, so onFirstResumeInViewPage runs at most once per fragment instance, even when
     * the view is re-created.
     */
    private var firstResumed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
        // A hidden tab or a page not marked visible is skipped here; in the hidden case,
        // onHiddenChanged makes the call once the tab is shown.
        if (!isHidden && userVisibleHint) resumeInViewPage()
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
        if (!isHidden) onPauseInViewPage()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hide or show while paused is ignored, because onResume checks isHidden itself.
        if (!isPageResumed) return
        if (hidden) onPauseInViewPage() else resumeInViewPage()
    }

    private fun resumeInViewPage() {
        if (firstResumed) return
        firstResumed = true
        onFirstResumeInViewPage()
    }

    /** The page is shown to the user for the first time. */
    open fun onFirstResumeInViewPage() {
    }

    /** The page leaves the screen. */
    open fun onPauseInViewPage() {
    }

    fun navigateToLogin() {
        startActivity(Intent(requireContext(), LoginActivity::class.java))
    }

    fun logout() {
        DataSource.instance.signOut(this)
    }

    fun showLoading() {
        hostActivity?.showLoadingDialog()
    }

    fun hideLoading() {
        hostActivity?.hideLoadingDialog()
    }

    fun isPageDetached(): Boolean = !isAdded || activity == null

    /**
     * viewLifecycleOwner throws when there is no view, so the fragment itself stands in then.
     */
    override fun getLifecycleOwner(): LifecycleOwner = if (view != null) viewLifecycleOwner else this

    override fun isFinishing(): Boolean = activity?.isFinishing ?: true

    /**
     * A missing activity counts as destroyed, and so does a fragment that is not added.
     */
    override fun isDestroyed(): Boolean = isPageDetached() || activity?.isDestroyed != false

    override fun showToast(message: CharSequence?) {
        context?.let { ToastUtils.show(it, message) }
    }
}
