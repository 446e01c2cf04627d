/*
 * Rebuilds the series, and its interaction if one was given, from Gson JSON in the intent, then
 * fills in the cover, titles and description. Play opens the details player at the episode the
 * user last reached.
 */
package renvoro.cn.xiafan.zaltalin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import app.binding.ActivityZaltalinIntroBinding
import cn.jufeng66.leshua.R
import coil.load
import com.google.gson.Gson
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import router.openSkitsDetails
import utils.ResourceUtils

/** The series' cover, episodes and description; play goes on where the user left it. */
class ZaltalinIntroActivity : BaseBindingActivity<ActivityZaltalinIntroBinding>() {
    override val backButton: View get() = binding.ivBack

    override fun createBinding() = ActivityZaltalinIntroBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gson = Gson()
        val zaltalin = gson.fromJson(intent.getStringExtra(EXTRA_ZALTALIN), Zaltalin::class.java) ?: return finish()
        // A missing interaction extra gives null.
        val interaction = gson.fromJson(intent.getStringExtra(EXTRA_INTERACTION), ZaltalinInteraction::class.java)
        // For example, a saved play_duration at episode 4 starts there even when the series says
        // 1. Without a saved position, the series' own index is used.
        val index = interaction?.play_duration?.index ?: zaltalin.index
        binding.tvTitle.text = zaltalin.showTitle
        binding.ivCover.load(zaltalin.cover)
        binding.tvInfo.text = zaltalin.subLongTitle
        binding.tvDesc.text = zaltalin.showDesc
        binding.tvPlay.text = ResourceUtils.getString(R.string.zaltalin_play_from, index)
        // Only the episode is passed on, not the saved position within it.
        binding.tvPlay.setOnClickListener { openSkitsDetails(this, DetailsZaltalinFrom.Default, zaltalin, index) }
    }

    companion object {
        private const val EXTRA_ZALTALIN = "zaltalin"
        private const val EXTRA_INTERACTION = "interaction"

        fun intent(context: Context, zaltalin: Zaltalin, interaction: ZaltalinInteraction?): Intent =
            Intent(context, ZaltalinIntroActivity::class.java)
                .putExtra(EXTRA_ZALTALIN, Gson().toJson(zaltalin))
                .putExtra(EXTRA_INTERACTION, interaction?.let { Gson().toJson(it) })
    }
}
