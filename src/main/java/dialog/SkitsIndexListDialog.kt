/*
 * Builds the episode grid when the view is created, from the series, its interaction state and the
 * free-unlock count in the app config. The dialog closes itself before passing the picked episode
 * on.
 */
package dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.DialogZaltalinListBinding
import app.core.BaseBindingDialog
import app.ui.DialogConfig
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import utils.ResourceUtils

/**
 * The series' episodes to pick from; locked ones are dimmed. Picking one closes the dialog and hands
 * its index to onSelect.
 */
class SkitsIndexListDialog(
    private val zaltalin: Zaltalin?,
    private val interaction: ZaltalinInteraction?,
    private val onSelect: (Int) -> Unit,
) : BaseBindingDialog<DialogZaltalinListBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) = DialogZaltalinListBinding.inflate(inflater)

    override fun buildDialogConfig(): DialogConfig = DialogConfig.create().apply { width = ViewGroup.LayoutParams.MATCH_PARENT }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a series there is nothing to list, so the dialog closes at once.
        val zaltalin = zaltalin ?: return dismissAllowingStateLoss()
        binding.tvTitle.text = "${zaltalin.showTitle} · ${zaltalin.subLongTitle}"
        // Falls back to a default ZaltalinConfig when the app config or its series config is
        // missing.
        val free = (DataSource.instance.appConfig?.zaltalin_config ?: ZaltalinConfig()).currentDefUnlockCount
        // Episodes are numbered from 1 to total, so a total of 0 adds no buttons.
        for (index in 1..zaltalin.total) {
            binding.glIndex.addView(TextView(requireContext()).apply {
                text = index.toString()
                gravity = Gravity.CENTER
                minHeight = ResourceUtils.dp2px(40)
                minWidth = ResourceUtils.dp2px(44)
                // Marks the episode that is current in the series.
                isSelected = index == zaltalin.index
                // Example: with 3 free episodes, episode 5 is dimmed unless checkUnlock(5) is
                // true, while episode 2 stays bright; a null interaction counts as locked.
                alpha = if (index > free && interaction?.checkUnlock(index) != true) 0.5f else 1f
                // Dimmed episodes are still clickable, so locked picks also reach onSelect.
                setOnClickListener {
                    dismissAllowingStateLoss()
                    onSelect(index)
                }
            })
        }
    }
}
