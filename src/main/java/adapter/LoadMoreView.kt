/*
 * Supplies the adapter library's load-more footer from one inflated layout, and hands it a
 * separate child view for each load state so the library can show the one that matches.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LoadMoreBinding
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The lists' load-more row: loading, tap to load more, the end, and failure.
 */
class LoadMoreView : BaseLoadMoreView() {
    /**
     * Inflated against the parent for its layout params but not attached; attaching is left to the
     * adapter.
     */
    override fun getRootView(parent: ViewGroup): View =
        LoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    /**
     * Binds afresh on each call, so every getter reads views of the row made in getRootView.
     */
    private fun binding(holder: BaseViewHolder) = LoadMoreBinding.bind(holder.itemView)

    override fun getLoadingView(holder: BaseViewHolder): View = binding(holder).loadingView

    override fun getLoadComplete(holder: BaseViewHolder): View = binding(holder).loadCompleteView

    override fun getLoadEndView(holder: BaseViewHolder): View = binding(holder).loadEndView

    override fun getLoadFailView(holder: BaseViewHolder): View = binding(holder).loadFailView
}
