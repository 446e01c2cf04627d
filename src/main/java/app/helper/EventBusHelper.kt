/*
 * Chains three asynchronous steps, each started in the previous one's callback: the dialog's
 * confirm lambda, the WeChat authorisation, then the server login. The login's result code is
 * mapped onto the caller's callbacks.
 */
package app.helper

import androidx.fragment.app.FragmentActivity
import app.dialog.WxLoginDialog
import com.mtz.core.data.response.ApiResponse
import core.CoreContainer
import renvoro.cn.xiafan.data.DataSource
import wechat.WeChatApi

/**
 * The WeChat sign-in: WxLoginDialog asks the user to agree to the terms, WeChat authorises and
 * answers a code, and the server signs this session in as the account for that code.
 */
object EventBusHelper {
    /**
     * onSessionEnded: the server no longer knows the session. onFailure: the server did not sign
     * in. onNoAccount: WeChat gave no authorisation. On success the data layer updates the user and
     * sends the refresh event. Closing the dialog leaves the user as before.
     */
    fun checkLogin(
        coreContainer: CoreContainer,
        activity: FragmentActivity,
        onSessionEnded: () -> Unit,
        onFailure: () -> Unit,
        onNoAccount: () -> Unit,
    ) {
        // The lambda is the dialog's go-ahead; the dialog is shown on the activity's fragment
        // manager without a tag.
        WxLoginDialog {
            // A null code ends the flow here in onNoAccount, and the server is never called.
            WeChatApi.authorize(activity) { code ->
                if (code == null) return@authorize onNoAccount()
                DataSource.instance.loginWx(coreContainer, code) {
                    when (it) {
                        // Success needs nothing from the caller.
                        ApiResponse.CODE_SUCCESS -> Unit
                        // CODE_NOT_LOGIN is told apart from the other failures; every other code,
                        // known or not, goes to onFailure.
                        ApiResponse.CODE_NOT_LOGIN -> onSessionEnded()
                        else -> onFailure()
                    }
                }
            }
        }.show(activity.supportFragmentManager, null)
    }
}
