/*
 * Binds category rows to their layouts and plays at most one series inline. A tap on a series row
 * reports it through onItemClick and then opens the details page. A PlayItem event records the row
 * only while the page is resumed, and ResetData clears it. Each event, pause, resume or recycle
 * re-runs play, which starts, keeps or stops the single DPPlayerView that all rows share.
 */
package app.category

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ad.AdDisplayManager
import app.ad.AdType
import app.binding.ZaltalinBaseBinding
import app.binding.ZaltalinCardBinding
import app.binding.ZaltalinInfoBinding
import app.flow.rxBindingConsumer
import app.zaltalin.ZaltalinEvent
import cn.jufeng66.leshua.R
import com.bytedance.sdk.dp.core.DPCatalogue
import com.bytedance.sdk.dp.core.vod.DPPlayerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.ItemType
import core.CoreContainer
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import router.openSkitsDetails

/**
 * The rows of a category page: series as grid cells (Zaltalin) or full-width cards (PlayCard,
 * PlayAndDescCard, the latter with the introduction), and ad rows that show the category banner ad.
 * A tap on a series opens its player. While the page is the current one shown, the card its last
 * ZaltalinEvent.PlayItem named plays its series in place; the holders are plain, so the load-more
 * footer needs no binding.
 */
class ZaltalinAdapter(
    private val fragment: Fragment,
    private val adDisplayManager: AdDisplayManager,
    private val onItemClick: (Zaltalin) -> Unit,
) : BaseMultiItemQuickAdapter<CategoryListItem, BaseViewHolder>(), LoadMoreModule {

    /**
     * The row to play, kept across pauses so that a resume can start it again; null means none.
     */
    private var playItem: CategoryListItem? = null
    /**
     * The one player; it sits in at most one card's fl_card at a time.
     */
    private var player: DPPlayerView? = null

    init {
        addItemType(ItemType.Zaltalin.value(), R.layout.item_main_zaltalin)
        addItemType(ItemType.PlayCard.value(), R.layout.item_main_zaltalin_play_card)
        addItemType(ItemType.PlayAndDescCard.value(), R.layout.item_main_zaltalin_play_and_desc_card)
        addItemType(ItemType.AD.value(), R.layout.item_main_zaltalin_ad)
        // Ad rows have no series, so taps on them do nothing.
        setOnItemClickListener { _, _, position ->
            getItem(position).zaltalin?.let {
                onItemClick(it)
                openSkitsDetails(fragment as? CoreContainer, DetailsZaltalinFrom.Default, it, it.index)
            }
        }
        rxBindingConsumer(ZaltalinEvent.events, fragment) { event ->
            // Events come from every category page; only the current (resumed) page names its card.
            when (event) {
                is ZaltalinEvent.PlayItem -> if (fragment.isResumed) playItem = event.item
                is ZaltalinEvent.ActionEvent -> if (event.action == ZaltalinEvent.Action.ResetData) playItem = null
            }
            // Runs after every event, so any event re-checks visibility; a hidden page passes null
            // and stops its player.
            play(playItem.takeIf { isShown() })
        }
        // A paused page (a screen over it, the app in the background) stops its card; resumed, it plays it again.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) play(null)
            if (event == Lifecycle.Event.ON_RESUME) play(playItem.takeIf { isShown() })
        })
    }

    /** The page is the current one and neither it nor a tab holding it is hidden. */
    private fun isShown() = fragment.isResumed && generateSequence(fragment) { it.parentFragment }.none { it.isHidden }

    /** Plays item's series in its card, with the content SDK's player over the cover; null stops. */
    private fun play(item: CategoryListItem?) {
        // indexOf gives -1 when the row is gone, which becomes null so the player stops.
        val position = item?.let { data.indexOf(it) }?.takeIf { it >= 0 }
        // headerLayoutCount turns data indexes into adapter positions: with one header, data index
        // 2 is position 3. A row that is off screen has no holder, so card is null and playing
        // stops.
        val card = position?.let { recyclerViewOrNull?.findViewHolderForAdapterPosition(it + headerLayoutCount) }
            ?.itemView?.findViewById<ViewGroup>(R.id.fl_card)
        // Keeps a player that is already playing in this card, so repeated events do not restart
        // it.
        if (card != null && player?.parent === card && player?.isPlaying == true) return
        player?.apply { stop(); (parent as? ViewGroup)?.removeView(this) }
        player = card?.let {
            DPPlayerView(it.context).apply {
                // Index 1 places the player just above fl_card's first child, so fl_card must
                // already hold at least one child.
                it.addView(this, 1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                prepare(DPCatalogue.get().episodeMillis(item?.zaltalin?.id ?: 0L), 0)
                start()
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // A recycled holder may be reused for another row, so a player in its card is stopped
        // rather than travelling with it.
        if (player?.parent === holder.itemView.findViewById(R.id.fl_card)) play(null)
    }

    override fun convert(holder: BaseViewHolder, item: CategoryListItem) {
        if (item.type == ItemType.AD) {
            val container = holder.getView<ViewGroup>(R.id.fl_ad)
            // Rebinding an ad row keeps the banner already inside; a new banner is requested only
            // for an empty container while the fragment is attached.
            if (container.childCount == 0 && !fragment.isDetached) {
                adDisplayManager.showBanner(AdType.categoryZaltalinBanner(), container)
            }
            return
        }
        val binding = DataBindingUtil.bind<ViewDataBinding>(holder.itemView)
        when (binding) {
            is ZaltalinInfoBinding -> binding.setZaltalin(item.zaltalin)
            is ZaltalinCardBinding -> binding.setZaltalin(item.zaltalin)
            is ZaltalinBaseBinding -> binding.setZaltalin(item.zaltalin)
        }
        // Applies the series now rather than on the next frame, so a reused holder never shows its
        // previous row.
        binding.executePendingBindings()
    }
}
