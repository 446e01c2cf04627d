/*
 * Collects feedback text and a contact, and enables submit only when both fields are non-blank.
 * Submit reports the text through InfocHelper, then clears the form. The online customer service
 * and VIP phone actions go through a FeedbackModel built lazily from this activity and the VIP
 * API. FeatureSwitch decides whether the description, online service and VIP phone views appear at
 * all. When it is enabled, the phone icon is shown only once user info arrives and marks the user
 * as VIP.
 */
package renvoro.cn.xiafan.general

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isGone
import androidx.core.widget.doOnTextChanged
import app.base.BaseBindingActivity
import cn.jufeng66.leshua.R
import config.FeatureSwitch
import app.binding.FeedbackBinding
import app.dialog.MessageDialog
import model.FeedbackModel
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.infoc.InfocHelper
import app.ui.AnimSpec
import util.KeyboardUtils
import utils.ResourceUtils

class FeedbackActivity : BaseBindingActivity<FeedbackBinding>() {

    ///////////////////////////////////////////////////////////////////////////
    // constants and variables
    ///////////////////////////////////////////////////////////////////////////

    private val feedbackModel by lazy { FeedbackModel(this, DataSource.instance.vipAPI) }

    override val statusBar: AnimSpec = AnimSpec.defaultSpec()

    override val backButton: View
        get() = binding.ivBack

    ///////////////////////////////////////////////////////////////////////////
    // override functions
    ///////////////////////////////////////////////////////////////////////////

    override fun createBinding(): FeedbackBinding = FeedbackBinding.inflate(layoutInflater)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Both fields share one listener, so the button is re-evaluated whenever either of them
        // changes.
        binding.etContent.doOnTextChanged { _, _, _, _ ->
            refreshSubmitButton()
        }
        binding.etContact.doOnTextChanged { _, _, _, _ ->
            refreshSubmitButton()
        }

        binding.tvSubmit.setOnClickListener {
            // 提交反馈信息
            InfocHelper.reportFeedback(
                content = binding.etContent.text.toString(),
                contact = binding.etContact.text.toString()
            )
            showToast(R.string.feedback_submit_success)
            // Clearing both fields fires the text listeners, which disable submit again because
            // both are now blank.
            binding.etContent.text = null
            binding.etContact.text = null
            KeyboardUtils.hideKeyboard(this)
        }
        binding.tvOnlineCs.setOnClickListener {
            // An online service tap is reported with isOnlineCs = true and no content before the
            // model opens the service.
            InfocHelper.reportFeedback(isOnlineCs = true)
            feedbackModel.openOnlineCs()
        }
        binding.ivVipPhone.setOnClickListener {
            showVipPhoneDialog()
        }
        // With the switch off, user info is not requested here at all, so the phone icon stays
        // hidden.
        if (!FeatureSwitch.isFeatureEnabled()) {
            binding.tvDescription.isGone = true
            binding.tvOnlineCs.isGone = true
            binding.ivVipPhone.isGone = true
        } else {
            DataSource.instance.getUserInfo {
                // `it?.isVip != true` hides the icon for a null user as well as for a non-VIP one.
                binding.ivVipPhone.isGone = it?.isVip != true
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private functions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 刷新提交按钮状态
     */
    private fun refreshSubmitButton() {
        // isNullOrBlank treats whitespace-only input as empty, so content "   " keeps submit
        // disabled.
        binding.tvSubmit.isEnabled = !binding.etContent.text.isNullOrBlank()
                && !binding.etContact.text.isNullOrBlank()
    }

    /**
     * 显示VIP客服电话弹窗
     */
    private fun showVipPhoneDialog() {
        // The dialog appears only after the phone config is fetched. Its message is the service
        // text, then the phone, then the work time in parentheses on a new line. Both buttons
        // report isOnlineCs = true: the left one calls the phone and the right one opens online
        // service.
        feedbackModel.fetchVipPhoneConfig {
            showDialog(
                MessageDialog(
                    title = ResourceUtils.getString(R.string.feedback_vip_phone),
                    message = getString(R.string.feedback_vip_customer_service_text)
                        + it.vip_phone_kefu.phone + "\n（${it.vip_phone_kefu.worktime}）",
                    gravity = Gravity.CENTER,
                    leftText = ResourceUtils.getString(R.string.feedback_vip_phone_btn_text),
                    rightText = ResourceUtils.getString(R.string.feedback_vip_phone_online_text),
                    onRightClick = {
                        InfocHelper.reportFeedback(isOnlineCs = true)
                        feedbackModel.openOnlineCs()
                    },
                    onLeftClick = {
                        InfocHelper.reportFeedback(isOnlineCs = true)
                        feedbackModel.callVipPhone()
                    }
                )
            )
        }
    }
}
