/*
 * Wraps a content SDK widget. setDetailWidget must run before build, because build does nothing
 * without a widget; build then places the widget's fragment into the container. The SDK's
 * callbacks come back through bindZaltalin, onPageChanged, onDurationChanged, onVideoPlay,
 * onVideoPause and onVideoContinue. These update currentZaltalin and currentProgress and relay to
 * the controls view and the listeners. After release, the widget-driven calls do nothing.
 */
package renvoro.cn.xiafan.zaltalin

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import cn.jufeng66.leshua.R
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager
import com.bytedance.sdk.dp.core.vod.DPPlayerView
import core.CoreContainer
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import report.PageType

/**
 * A player of one series in playerContainer: it shows the content SDK's widget there and keeps the
 * controls view in step with the episode on screen. onEpisodeChange hears the series, episode and
 * position whenever playback starts or goes on.
 */
open class ZaltalinPlayer(
    val coreContainer: CoreContainer,
    val zaltalinConfig: ZaltalinConfig,
    private val playerContainer: FrameLayout,
    val pageType: PageType,
    val controlsView: ZaltalinPlayerControlsView?,
    private val isEpisodeListMode: Boolean,
    private val onEpisodeChange: ((Zaltalin, Int, Long) -> Unit)?,
    private val onPageChange: ((Int) -> Unit)?,
    private val onZaltalinChange: ((Zaltalin) -> Unit)?,
) {
    var widget: IDPWidget? = null
        private set
    var currentZaltalin: Zaltalin? = null
        private set
    var currentProgress: Long = 0L
        private set

    /** The episode (1-based) on screen. */
    val currentIndex: Int get() = widget?.currentDramaIndex ?: currentZaltalin?.index ?: 1

    init {
        controlsView?.setEpisodeListMode(isEpisodeListMode)
    }

    fun setDetailWidget(widget: IDPWidget?) {
        this.widget = widget
    }

    /**
     * A fragment host that is added uses its child manager; otherwise the container's own manager
     * is asked, and that may give null.
     */
    private val fragmentManager
        get() = (coreContainer as? Fragment)?.takeIf { it.isAdded }?.childFragmentManager ?: coreContainer.fragmentManager()

    /** Puts the widget into the container; playback starts once the host is in front. */
    fun build(): ZaltalinPlayer {
        val fragment = widget?.fragment ?: return this
        // A container without an id gets a generated one, since the transaction addresses the
        // container by id.
        if (playerContainer.id == FrameLayout.NO_ID) playerContainer.id = FrameLayout.generateViewId()
        // Committed immediately, so the fragment is attached when build returns. If no manager is
        // found, nothing is added.
        fragmentManager?.beginTransaction()?.replace(playerContainer.id, fragment)?.commitNowAllowingStateLoss()
        return this
    }

    fun pause() {
        widget?.pause()
    }

    fun playIndex(index: Int) {
        widget?.setCurrentDramaIndex(index)
    }

    fun seekTo(duration: Long) {
        // Reaches into the SDK fragment's views. The pager page currentIndex - 1 holds the 1-based
        // episode, so episode 3 is page 2. Nothing happens if the pager or the page is missing.
        val pager = widget?.fragment?.view?.findViewById<VerticalViewPager>(R.id.ttdp_drama_pager) ?: return
        pager.getPage(currentIndex - 1)?.findViewById<DPPlayerView>(R.id.ttdp_draw_item_player)?.seekTo(duration)
    }

    fun stopPlayer() {
        widget?.pause()
        controlsView?.onPlayerStop()
    }

    open fun release() {
        val fragment = widget?.fragment
        // The fragment is read before destroy so it can still be removed afterwards.
        widget?.destroy()
        widget = null
        // Only an added fragment is removed, so a second release does nothing.
        if (fragment != null && fragment.isAdded) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
    }

    fun bindZaltalin(zaltalin: Zaltalin, interaction: ZaltalinInteraction?) {
        currentZaltalin = zaltalin
        controlsView?.refreshZaltalin(zaltalin, interaction)
        onZaltalinChange?.invoke(zaltalin)
    }

    /** position is the 0-based page of the episode now on screen. */
    fun onPageChanged(position: Int) {
        // Each new page starts from 0, so a later play report does not carry the previous
        // episode's position.
        currentProgress = 0L
        controlsView?.bindPlayer(this, position)
    }

    fun onDurationChanged(duration: Long) {
        // Holds the latest position, which is sent with onVideoPlay and onVideoContinue and read
        // by the details screen on pause.
        currentProgress = duration
    }

    fun onVideoPlay(zaltalin: Zaltalin) {
        currentZaltalin = zaltalin
        controlsView?.onZaltalinChanged(this, zaltalin)
        // Reports zaltalin.index together with the stored position, not currentIndex.
        onEpisodeChange?.invoke(zaltalin, zaltalin.index, currentProgress)
    }

    fun onVideoPause() {
        controlsView?.onPlayerPause()
    }

    fun onVideoContinue() {
        controlsView?.onPlayerResume()
        // Nothing is reported when no episode has played yet.
        currentZaltalin?.let { onEpisodeChange?.invoke(it, it.index, currentProgress) }
    }

    /** A locked layout keeps the controls off the episode until it plays; then they take it over. */
    fun updatePlayerControls(locked: Boolean, view: ZaltalinPlayerControlsView?) {
        // Both calls are skipped when view is null.
        if (locked) view?.markLayoutLocked(currentIndex) else view?.adjustRawPlayerLayout()
    }
}
