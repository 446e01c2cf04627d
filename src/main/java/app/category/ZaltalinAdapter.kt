package app.category

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.ad.AdDisplayManager
import app.ad.AdType
import cn.jufeng66.leshua.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import common.ItemType
import renvoro.cn.xiafan.BR
import renvoro.cn.xiafan.data.entity.Zaltalin

/**
 * The rows of a category page: series as grid cells (Zaltalin) or full-width cards (PlayCard,
 * PlayAndDescCard, the latter with the introduction), and ad rows that show the category banner ad.
 */
class ZaltalinAdapter(
    private val fragment: Fragment,
    private val adDisplayManager: AdDisplayManager,
    private val onItemClick: (Zaltalin) -> Unit,
) : BaseMultiItemQuickAdapter<CategoryListItem, BaseDataBindingHolder<ViewDataBinding>>(), LoadMoreModule {

    init {
        addItemType(ItemType.Zaltalin.value(), R.layout.item_main_zaltalin)
        addItemType(ItemType.PlayCard.value(), R.layout.item_main_zaltalin_play_card)
        addItemType(ItemType.PlayAndDescCard.value(), R.layout.item_main_zaltalin_play_and_desc_card)
        addItemType(ItemType.AD.value(), R.layout.item_main_zaltalin_ad)
        setOnItemClickListener { _, _, position -> getItem(position).zaltalin?.let(onItemClick) }
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: CategoryListItem) {
        if (item.type == ItemType.AD) {
            val container = holder.getView<ViewGroup>(R.id.fl_ad)
            if (container.childCount == 0 && !fragment.isDetached) {
                adDisplayManager.showBanner(AdType.categoryZaltalinBanner(), container)
            }
            return
        }
        holder.dataBinding?.apply {
            setVariable(BR.zaltalin, item.zaltalin)
            executePendingBindings()
        }
    }
}
