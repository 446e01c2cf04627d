/*
 * Shows the update offer as an AlertDialog inside a DialogFragment; the update data is passed in
 * at construction.
 */
package dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.jufeng66.leshua.R
import com.mtz.core.update.AppUpdateData
import utils.ResourceUtils

/**
 * Offers the newer version: its name and what changed; updating opens its download address. A
 * forced update cannot be declined.
 */
class AppUpdateDialog(private val data: AppUpdateData) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // While the update is forced, back presses and outside taps do nothing.
        isCancelable = !data.force
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(data.version_name)
            .setMessage(data.update_content)
            .setPositiveButton(ResourceUtils.getString(R.string.update_app_now)) { _, _ ->
                data.download_url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        // A forced update offers only the update button. Any AlertDialog button still closes the
        // dialog when tapped, and a null download_url opens nothing.
        if (!data.force) builder.setNegativeButton(ResourceUtils.getString(R.string.not_updated), null)
        return builder.create()
    }
}
