/*
 * Rebuilds the series from Gson JSON in the intent, then fetches the user's config and
 * interaction, and only after that creates the DramaDetailPlayer. On pause it posts the current
 * episode and position to FlowEventBus, and on destroy it releases the player. The extras it reads
 * are all written by the companion's intent function.
 */
package renvoro.cn.xiafan.zaltalin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import app.binding.ActivityZaltalinDetailsBinding
import app.zaltalin.DramaDetailPlayer
import com.google.gson.Gson
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.event.ZaltalinPlayDurationEvent
import report.PageType

/**
 * The series' player with its episode list; on leaving it tells where playback stood, so other
 * players of the series can go on from there.
 */
class ZaltalinDetailsActivity : BaseBindingActivity<ActivityZaltalinDetailsBinding>() {
    /**
     * Set only by the callback in onCreate. It stays null before that reply arrives.
     */
    var player: ZaltalinPlayer? = null
        private set

    override val backButton: View get() = binding.ivBack

    override fun createBinding() = ActivityZaltalinDetailsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null or missing JSON gives null, and the screen closes.
        val zaltalin = Gson().fromJson(intent.getStringExtra(EXTRA_ZALTALIN), Zaltalin::class.java) ?: return finish()
        // from travels as an ordinal and indexes values() directly; a missing extra means Default.
        val from = DetailsZaltalinFrom.values()[intent.getIntExtra(EXTRA_FROM, 0)]
        // Without an index extra, the series' own index is used.
        val index = intent.getIntExtra(EXTRA_INDEX, zaltalin.index)
        val progress = intent.getLongExtra(EXTRA_PROGRESS, 0L)
        // Until this callback runs, player is null and onPause posts nothing.
        DataSource.instance.getZaltalinInteraction(this, zaltalin.id, zaltalin.total) { config, interaction ->
            player = DramaDetailPlayer(
                this, config, binding.flPlayer, PageType.ZaltalinDetails, binding.pcv, from, router,
                zaltalin.id, interaction, index, progress
            ).build()
        }
    }

    override fun onBackPressed() {
        // The controls view may take the first back press to show its retain prompt; the screen
        // closes only when it does not.
        if (!binding.pcv.tryShowAdUnlockWinBack()) super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        val player = player ?: return
        val zaltalin = player.currentZaltalin ?: return
        // Posted on every pause, not only on finish, so the position is kept when the screen goes
        // to the background too.
        FlowEventBus.zaltalinDetailsPlayDurationEvent.value = ZaltalinPlayDurationEvent(zaltalin.id, player.currentIndex, player.currentProgress)
    }

    override fun onDestroy() {
        // The player is released before super, so the widget's fragment is removed while the
        // activity is still alive.
        player?.release()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ZALTALIN = "zaltalin"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_PROGRESS = "progress"

        /**
         * The series goes as JSON, so every field the player needs must survive a Gson round trip.
         */
        fun intent(context: Context, from: DetailsZaltalinFrom, zaltalin: Zaltalin, index: Int, progress: Long): Intent =
            Intent(context, ZaltalinDetailsActivity::class.java)
                .putExtra(EXTRA_ZALTALIN, Gson().toJson(zaltalin))
                .putExtra(EXTRA_FROM, from.ordinal)
                .putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_PROGRESS, progress)
    }
}
