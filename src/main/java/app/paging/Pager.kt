/*
 * Keeps the last loaded page number and a refresh generation. Load more asks for page + 1 and
 * refresh asks for page 1. Each answer is checked against the generation current when its request
 * went out, so only the newest refresh and the loads after it reach onResult. The state view
 * follows whether the adapter's list is empty.
 */
package app.paging

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import core.CoreContainer
import renvoro.cn.xiafan.view.LoadStateView

/**
 * Loads a list page by page (1-based) into an adapter with a load-more module. The loader gets the
 * page and answers with onFailure(code, message) or onSuccess(data); onResult puts the data in the
 * adapter. An empty collection ends loading more. Pulling refreshLayout refreshes, and its header
 * closes when that load ends.
 */
class Pager<T>(
    private val owner: CoreContainer,
    private val adapter: BaseQuickAdapter<*, *>,
    private val loadStateView: LoadStateView? = null,
    private val loader: (Int, (Int, String) -> Unit, (T) -> Unit) -> Unit,
    private val onResult: (LoadType, Int, T?) -> Unit,
    private val refreshLayout: RefreshLayout? = null,
) {
    /**
     * The last page that answered; 0 before any, so a first load more asks for page 1.
     */
    private var page = 0
    /**
     * Raised by each refresh; load more reuses the current value.
     */
    private var generation = 0

    init {
        adapter.loadMoreModule.setOnLoadMoreListener { load(LoadType.LoadMore, page + 1) }
        // The state follows the list, also when onResult fills it later (a category's top list).
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only whole-list changes reach onChanged here.
                if (adapter.data.isEmpty()) loadStateView?.showEmpty() else loadStateView?.showSuccess()
            }
        })
        refreshLayout?.setOnRefreshListener { refresh() }
    }

    fun refresh() {
        // The loading state shows only on an empty list; a filled list stays visible while it
        // refreshes.
        if (adapter.data.isEmpty()) loadStateView?.showLoading()
        load(LoadType.Refresh, 1)
    }

    private fun load(type: LoadType, index: Int) {
        // A refresh outdates answers still on their way.
        val current = if (type.isRefresh) ++generation else generation
        // Checked in both callbacks: refresh A takes generation 3, refresh B takes 4, and A's
        // answer then sees 3 != 4 and is dropped.
        val stale = { owner.isDestroyed() || current != generation }
        loader(index, { _, message ->
            if (stale()) return@loader
            // Closes the pull header as failed.
            if (type.isRefresh) refreshLayout?.finishRefresh(false)
            // The error page with its retry shows only when there is nothing on screen; with data
            // shown, the load-more footer reports the failure instead.
            if (type.isRefresh && adapter.data.isEmpty()) {
                loadStateView?.showError(message) { refresh() }
            } else {
                adapter.loadMoreModule.loadMoreFail()
            }
        }) { data ->
            if (stale()) return@loader
            // page moves only on success, so a failed load more asks for the same number again.
            page = index
            onResult(type, index, data)
            if (type.isRefresh) {
                refreshLayout?.finishRefresh()
                if (adapter.data.isEmpty()) loadStateView?.showEmpty() else loadStateView?.showSuccess()
            }
            // A null or empty collection ends paging; a result that is not a collection also ends
            // it, since the cast gives null.
            if ((data as? Collection<*>)?.isEmpty() != false) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }
}
