package app.category

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ad.AdDisplayManager
import app.ad.AdType
import cn.jufeng66.leshua.R
import coil.load
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import common.ItemType
import renvoro.cn.xiafan.data.entity.Zaltalin

/**
 * The rows of a category page: series as grid cells (Zaltalin) or full-width cards (PlayCard,
 * PlayAndDescCard, the latter with the introduction), and ad rows that show the category banner ad.
 */
class ZaltalinAdapter(
    private val fragment: Fragment,
    private val adDisplayManager: AdDisplayManager,
    private val onItemClick: (Zaltalin) -> Unit,
) : BaseMultiItemQuickAdapter<CategoryListItem, BaseViewHolder>(), LoadMoreModule {

    init {
        ItemType.values().forEach {
            addItemType(it.value(), if (it == ItemType.AD) R.layout.item_category_ad else R.layout.item_category_zaltalin)
        }
        setOnItemClickListener { _, _, position -> getItem(position).zaltalin?.let(onItemClick) }
    }

    override fun convert(holder: BaseViewHolder, item: CategoryListItem) {
        if (item.type == ItemType.AD) {
            val container = holder.getView<ViewGroup>(R.id.fl_ad)
            if (container.childCount == 0 && !fragment.isDetached) {
                adDisplayManager.showBanner(AdType.categoryZaltalinBanner(), container)
            }
            return
        }
        val zaltalin = item.zaltalin ?: return
        holder.getView<ImageView>(R.id.iv_cover).load(zaltalin.cover) { placeholder(R.drawable.ic_placeholder) }
        holder.setText(R.id.tv_title, zaltalin.showTitle)
        holder.setText(R.id.tv_total, zaltalin.subLongTitle)
        holder.getView<android.widget.TextView>(R.id.tv_desc).apply {
            isVisible = item.type == ItemType.PlayAndDescCard
            text = zaltalin.showDesc
        }
    }
}
