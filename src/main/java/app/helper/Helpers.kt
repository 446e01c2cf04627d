/*
 * Helpers keeps one shared LoadingHelper, which holds no state and only forwards to the activity's
 * own loading-dialog methods.
 */
package app.helper

import app.core.CoreActivity

/**
 * Shows and hides an activity's loading dialog.
 */
class LoadingHelper {
    fun showLoading(activity: CoreActivity) {
        activity.showLoadingDialog()
    }

    fun hideLoading(activity: CoreActivity) {
        activity.hideLoadingDialog()
    }
}

object Helpers {
    val loadingHelper = LoadingHelper()
}
