package renvoro.cn.xiafan.general

import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import cn.jufeng66.leshua.R
import com.mtz.core.extensions.runSafely
import com.mtz.core.update.AppUpdateData
import com.mtz.core.update.AppUpdateUtil
import common.WebKey
import app.binding.AboutBinding
import dialog.AppUpdateDialog
import app.dialog.MessageDialog
import app.helper.ShareHelper
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.UserTerms
import app.ui.AnimSpec
import update.UpdateRequest
import utils.ResourceUtils

class AboutActivity : BaseBindingActivity<AboutBinding>() {

    ///////////////////////////////////////////////////////////////////////////
    // constants and variables
    ///////////////////////////////////////////////////////////////////////////

    override val statusBar: AnimSpec = AnimSpec.defaultSpec()

    /**
     * Read from the binding on every access rather than stored, so the view is only looked up when
     * the base class asks for it.
     */
    override val backButton: View
        get() = binding.ivBack

    ///////////////////////////////////////////////////////////////////////////
    // override functions
    ///////////////////////////////////////////////////////////////////////////

    override fun createBinding(): AboutBinding = AboutBinding.inflate(layoutInflater)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val currYear = WebKey.formatYear("2023")
        binding.tvCopyright.text = ResourceUtils.getFormattedString(R.string.copyright, currYear)

        // Version name with "(DEBUG)" appended only in debug builds, e.g. "1.0" becomes
        // "1.0(DEBUG)" and stays "1.0" otherwise.
        binding.tvCurrentVersion.text = "${WebKey.getVersionName()}${if (WebKey.isDebug()) "(DEBUG)" else ""}"

        binding.itemCheckUpdate.setOnClickListener {
            checkUpdate()
        }
        // Privacy, service and VIP terms items share one ShareHelper.openTerms call and differ
        // only in the UserTerms entry they pass.
        binding.itemPrivacyPolicy.setOnClickListener {
            ShareHelper.openTerms(this, UserTerms.PrivacyPolicy)
        }
        binding.itemServiceTerms.setOnClickListener {
            ShareHelper.openTerms(this, UserTerms.ServiceTerms)
        }
        binding.line1.setOnClickListener {  }
        binding.itemVipTerms.setOnClickListener {
            ShareHelper.openTerms(this, UserTerms.VipTerms)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private functions
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 主动检查更新
     */
    private fun checkUpdate() {
        // The first lambda is the no-newer-version path; the second runs only when update data is
        // returned and builds the dialog from its update_content.
        AppUpdateUtil.checkUpdate(
            DataSource.instance.businessAPI,
            this,
            UpdateRequest(),
            { showToast(R.string.current_is_last_version) },
            { data: AppUpdateData ->
                runSafely(checkFinishing = false) {
                    // Confirming opens AppUpdateDialog with the same data; no onLeftClick is
                    // passed, so declining only closes the dialog.
                    showDialog(
                        MessageDialog(
                            message = data.update_content,
                            title = ResourceUtils.getString(R.string.new_version_found),
                            leftText = ResourceUtils.getString(R.string.not_updated),
                            rightText = ResourceUtils.getString(R.string.update_app_now),
                            onRightClick = {
                                showDialog(AppUpdateDialog(data))
                            }
                        )
                    )
                }
            }
        )
    }
}
