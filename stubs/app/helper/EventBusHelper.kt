// Stand-in for the WeChat sign-in helper: WeChat sign-in can't be had here, so signing in asks the
// app's server, through the data layer, for the account this device holds.
package app.helper

import android.app.Activity
import core.CoreContainer
import renvoro.cn.xiafan.data.DataSource

object EventBusHelper {
    /**
     * onFailure: the server could not be asked. onNoAccount: the device holds only a tourist
     * account, so there is nothing to sign in as. Otherwise the user is signed in and the data
     * layer sends the refresh event. This stand-in never ends a session, so onSessionEnded is not
     * called.
     */
    @Suppress("UNUSED_PARAMETER")
    fun checkLogin(
        coreContainer: CoreContainer,
        activity: Activity,
        onSessionEnded: () -> Unit,
        onFailure: () -> Unit,
        onNoAccount: () -> Unit,
    ) {
        DataSource.instance.autoLoginAndRefreshUserInfo(coreContainer) { success, user ->
            when {
                !success -> onFailure()
                user == null || user.isTourist -> onNoAccount()
            }
        }
    }
}
