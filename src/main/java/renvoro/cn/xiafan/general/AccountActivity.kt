/*
 * Shows the account screen with three actions: copying a diagnostic user string, signing out and
 * deleting the account. Both of the last two go through a MessageDialog where only the right
 * button acts. Button visibility comes from loadUserInfo, which runs once on creation and again on
 * every refreshUserInfoEvent. Deleting the account sends that same event before closing, so any
 * screen collecting it reloads the user info.
 */
package renvoro.cn.xiafan.general

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.base.BaseBindingActivity
import cn.jufeng66.leshua.R
import common.WebKey
import app.binding.AccountBinding
import device.DeviceHelper
import app.dialog.MessageDialog
import flow.collectIn
import network.run
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.deleteAccountEndingSession
import app.ui.AnimSpec
import app.util.ClipboardUtils
import utils.ResourceUtils

class AccountActivity : BaseBindingActivity<AccountBinding>() {

    ///////////////////////////////////////////////////////////////////////////
    // constants and variables
    ///////////////////////////////////////////////////////////////////////////

    override val statusBar: AnimSpec = AnimSpec.defaultSpec()

    override val backButton: View
        get() = binding.ivBack

    ///////////////////////////////////////////////////////////////////////////
    // override functions
    ///////////////////////////////////////////////////////////////////////////

    override fun createBinding(): AccountBinding = AccountBinding.inflate(layoutInflater)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding.tvCopyUserInfo.setOnClickListener {
            // Joins the fields with underscores before formatting, e.g. user 42, model M1, channel
            // c1, version 1.0 and build 10 in a debug build give "42_M1_c1_1.0_10(DEBUG)".
            val userInfo = ResourceUtils.getFormattedString(
                R.string.account_user_copy_id,
                WebKey.getUserId()
                + "_" + DeviceHelper.getDeviceModel()
                + "_" + WebKey.getChannelId()
                + "_" + WebKey.getVersionName()
                + "_" + WebKey.getBuildCode()
                + (if (WebKey.isDebug()) "(DEBUG)" else "")
            )
            ClipboardUtils.copy(userInfo)
            // The toast is shown right after the copy call, with no check of its result.
            showToast(R.string.account_copy_user_info)
        }
        binding.tvSignOut.setOnClickListener {
            // 退出登录
            showDialog(
                MessageDialog(
                    message = getString(R.string.sign_out_tips),
                    onLeftClick = { },
                    onRightClick = { DataSource.instance.signOut(this) }
                )
            )
        }
        binding.tvLogout.setOnClickListener {
            // 注销账号
            showDialog(
                MessageDialog(
                    message = getString(R.string.delete_account_tips),
                    onLeftClick = { },
                    onRightClick = { logout() }
                )
            )
        }
        loadUserInfo()

        // Passes this activity as the collection owner; each event re-runs loadUserInfo, including
        // the event sent by logout.
        FlowEventBus.refreshUserInfoEvent.collectIn(this) {
            loadUserInfo()
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private functions
    ///////////////////////////////////////////////////////////////////////////

    private fun loadUserInfo() = DataSource.instance.getUserInfo {
        // Stored for the layout even when null, so data-bound views see a missing user as well.
        binding.userInfo = it

        // 用户昵称
        binding.tvName.text = WebKey.getNickname()

        // 退出登录按钮
        binding.tvSignOut.isVisible = it != null && !it.isTourist

        // 注销账号按钮
        binding.tvLogout.isVisible = it?.isTourist == false
    }

    /**
     * Deletes the account on the VIP API. The exception handler passed is empty, so on its own it
     * shows nothing.
     */
    private fun logout() = DataSource.instance.vipAPI
        .deleteAccountEndingSession()
        .run(this, exceptionHandler = { }) {
            // The refresh event is sent before finish so that screens still collecting it reload
            // user info.
            FlowEventBus.sendRefreshUserInfoEvent()
            finish()
        }
}
