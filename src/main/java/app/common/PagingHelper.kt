/*
 * Adapts a callback-style loader to Pager. Page 1 is a refresh and any later page a load-more, and
 * each LoadResult becomes Pager's failure or success call. Load-more on the adapter starts out
 * equal to isSupportPaging and is re-decided after every successful page.
 */
package app.common

import app.paging.LoadType
import app.paging.Pager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import core.CoreContainer
import renvoro.cn.xiafan.view.LoadStateView

/** What a page load answered: its data, and whether it was the last page; or the error's message. */
sealed class LoadResult<out T> {
    class Success<T>(val data: T?, val isEnd: Boolean) : LoadResult<T>()
    class Error(val message: String?) : LoadResult<Nothing>()
}

typealias PagingHelper<T> = Pager<T?>

/**
 * A Pager whose load hears the load type and answers with a LoadResult; pulling refreshView
 * refreshes, and loadStateView shows the first load's state and offers a retry. More pages are
 * asked for only when isSupportPaging and the last answer was not the end.
 */
fun <T> PagingHelper(
    owner: CoreContainer,
    adapter: BaseQuickAdapter<*, *>,
    isSupportPaging: Boolean,
    refreshView: RefreshLayout?,
    onLoad: (LoadType, Int, (LoadResult<T>) -> Unit) -> Unit,
    loadStateView: LoadStateView? = null,
    onResult: (LoadType, Int, T?) -> Unit,
): Pager<T?> {
    return Pager<T?>(owner, adapter, loadStateView, loader = { page, onFailure, onSuccess ->
        onLoad(if (page == 1) LoadType.Refresh else LoadType.LoadMore, page) { result ->
            when (result) {
                is LoadResult.Error -> onFailure(-1, result.message ?: "")
                is LoadResult.Success -> {
                    onSuccess(result.data)
                    // Set after onSuccess. For example, isSupportPaging true with isEnd true turns
                    // load-more off, and isSupportPaging false keeps it off whatever isEnd says.
                    adapter.loadMoreModule.isEnableLoadMore = isSupportPaging && !result.isEnd
                }
            }
        }
    }, onResult = onResult, refreshLayout = refreshView).also { adapter.loadMoreModule.isEnableLoadMore = isSupportPaging }
}
