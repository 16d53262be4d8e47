package com.elnonix.manga.explore.featured

import android.view.ViewStub
import androidx.core.view.isVisible
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.BaseListModel

/**
 * The list state of a plate feed, shared by the Discover "For you" page and the channel pages: a
 * first page ends the pull-to-refresh and scrolls to the top; when it succeeds [errorView] hides,
 * the rows are replaced and [onFirstPage] runs; when it failed with nothing shown [onError] runs.
 * A further page is appended. The load-more row follows the page's status either way.
 */
fun FeaturedAdapter.showListState(
    state: BaseListModel<ModelTemplate>, refresh: SmartRefreshLayout, list: androidx.recyclerview.widget.RecyclerView,
    errorView: LayoutDataEmptyBinding?, onError: () -> Unit, onFirstPage: () -> Unit = {}
) {
    if (state.firstPage) {
        refresh.finishRefresh()
        list.scrollToPosition(0)
        if (state.isSuccessCode) {
            errorView?.root?.isVisible = false
            setData(state.list)
            onFirstPage()
        } else if (getDataCount() == 0) {
            onError()
        }
    } else if (state.isSuccessCode && state.list.isNotEmpty()) {
        addData(state.list)
    }
    setLoadMode(state.loadMoreStatus)
}

/**
 * The error layout of a failed first load: [current], or inflated from [stub] the first time. It
 * shows the state's message, the no-network line when [noNetwork], and a retry button that hides
 * the layout and runs [retry]. Returns the layout to keep for the next failure.
 */
fun showListError(
    current: LayoutDataEmptyBinding?, stub: ViewStub?, state: BaseListModel<*>, noNetwork: Boolean, retry: () -> Unit
): LayoutDataEmptyBinding? {
    val errorView = current ?: stub?.inflate()?.let { LayoutDataEmptyBinding.bind(it) } ?: return null
    errorView.root.isVisible = true
    errorView.tvNoNetwork.isVisible = noNetwork
    errorView.tvError.text = state.errorMsg.orEmpty()
    errorView.tvError.isVisible = !state.errorMsg.isNullOrBlank()
    errorView.tvCheck.isVisible = false
    errorView.tvRefresh.isVisible = true
    errorView.tvRefresh.setOnClickListener {
        errorView.root.isVisible = false
        retry()
    }
    return errorView
}
