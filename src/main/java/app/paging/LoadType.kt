/*
 * Pager reads isRefresh to choose between starting over at page 1 and adding the next page.
 */
package app.paging

/** Whether a page load replaces the list (refresh) or appends to it. */
enum class LoadType {
    Refresh,
    LoadMore;

    val isRefresh: Boolean get() = this == Refresh
}
