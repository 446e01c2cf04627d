package app.main

import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jufeng66.leshua.R
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import core.CoreContainer
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import router.openSkitsDetails

/** Series cards, in two columns when isGrid; a tap opens the series' player. */
class SkitsAdapter(
    private val fragment: Fragment,
    private val showDesc: Boolean,
    private val isGrid: Boolean = false,
) : BaseQuickAdapter<Zaltalin, BaseViewHolder>(R.layout.item_category_zaltalin) {

    init {
        setOnItemClickListener { _, _, position ->
            val zaltalin = getItem(position)
            openSkitsDetails(fragment as? CoreContainer, DetailsZaltalinFrom.Recommend, zaltalin, zaltalin.index)
        }
    }

    fun submitZaltalin(list: List<Zaltalin>?) = setList(list)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutManager = if (isGrid) GridLayoutManager(recyclerView.context, 2) else LinearLayoutManager(recyclerView.context)
    }

    override fun convert(holder: BaseViewHolder, item: Zaltalin) {
        holder.getView<ImageView>(R.id.iv_cover).load(item.cover) { placeholder(R.drawable.ic_placeholder) }
        holder.setText(R.id.tv_title, item.showTitle)
        holder.setText(R.id.tv_total, item.subLongTitle)
        holder.getView<android.widget.TextView>(R.id.tv_desc).apply {
            isVisible = showDesc
            text = item.showDesc
        }
    }
}
