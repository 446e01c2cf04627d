/*
 * Binds Zaltalin items into data-bound cards and sets the RecyclerView's layout manager itself
 * when attached, so the host list needs none. A tap opens the details player as a recommendation,
 * at the series' stored index.
 */
package app.main

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ZaltalinInfoBinding
import cn.jufeng66.leshua.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import core.CoreContainer
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import router.openSkitsDetails

/** Series cards, in two columns when isGrid; a tap opens the series' player. */
class SkitsAdapter(
    private val fragment: Fragment,
    private val showDesc: Boolean,
    private val isGrid: Boolean = false,
) : BaseQuickAdapter<Zaltalin, BaseDataBindingHolder<ZaltalinInfoBinding>>(R.layout.item_main_zaltalin) {

    init {
        setOnItemClickListener { _, _, position ->
            val zaltalin = getItem(position)
            // The fragment is passed only if it is a CoreContainer; otherwise openSkitsDetails
            // gets null.
            openSkitsDetails(fragment as? CoreContainer, DetailsZaltalinFrom.Recommend, zaltalin, zaltalin.index)
        }
    }

    /**
     * Replaces the whole list with the one given, passed on to setList as is.
     */
    fun submitZaltalin(list: List<Zaltalin>?) = setList(list)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Attaching replaces any layout manager the RecyclerView already had.
        recyclerView.layoutManager = if (isGrid) GridLayoutManager(recyclerView.context, 2) else LinearLayoutManager(recyclerView.context)
    }

    override fun convert(holder: BaseDataBindingHolder<ZaltalinInfoBinding>, item: Zaltalin) {
        holder.dataBinding?.apply {
            setZaltalin(item)
            // Set on every bind because holders are reused across items.
            descText.isVisible = showDesc
            // Applies the bindings now, so a reused view shows the new item before it is drawn.
            executePendingBindings()
        }
    }
}
