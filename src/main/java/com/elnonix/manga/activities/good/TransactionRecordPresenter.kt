/*
 * Loads the user's exchange record from RECORD one page at a time and fetches a parcel's tracking
 * from EMS. Each result is posted to the TransactionRecordView on the main thread. Paging state
 * lives in timestamp: refresh resets it to 0, and every successful page stores the server's cursor
 * for the next loadMore. Every request carries the same tag, so release both cancels them in
 * RequestQueue and drops results still waiting in the main handler.
 */
package com.elnonix.manga.activities.good

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseNonPagedList
import com.elnonix.manga.model.good.EmsInfo
import com.elnonix.manga.model.good.TransactionRecord
import com.elnonix.manga.util.net.RequestQueue
import common.app.core.base.http.HttpCallbacks
import ma.ApiRequest
import ua.GsonHolder
import unnamed.ToastUtil

/**
 * The user's exchanges page by page (timestamp cursor) and a parcel's tracking. A signed-out user
 * (the server's login refusal) closes the page. The tree names no path for either: [RECORD] and
 * [EMS] sit beside the named `api/v7/excitation/product/address/edit`.
 */
class TransactionRecordPresenter(private val view: TransactionRecordView) {
    /**
     * One tag per presenter instance, taken from its toString and shared by all of its requests,
     * so release can cancel them together.
     */
    private val tag = toString()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Cursor sent with each page request; 0 asks for the first page.
     */
    private var timestamp = 0L

    fun refresh() = load(true)

    fun loadMore() = load(false)

    private fun load(first: Boolean) {
        // A refresh always restarts from the first page, whatever cursor an earlier load left
        // behind.
        if (first) timestamp = 0L
        val request = ApiRequest(RECORD)
        request.setTag(tag)
        request.addParam("timestamp", timestamp)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                main.post { view.onLoadError() }
            }

            override fun onLogout() {
                main.post { view.finishPage() }
            }

            override fun onSuccess(response: String) {
                val page: ModelBaseList<TransactionRecord> =
                    GsonHolder.gson.fromJson(response, object : TypeToken<ModelBaseList<TransactionRecord>>() {}.type)
                // Stored before posting, so a loadMore issued after this page sends the new
                // cursor.
                timestamp = page.timestamp
                main.post {
                    // A refresh shows the content even when its list is empty. A later page with
                    // no rows ends paging through onNoMoreData instead of appending.
                    when {
                        first -> {
                            view.showContent()
                            view.onRefreshSuccess(page.list, page.nextPage)
                        }
                        page.list.isEmpty() -> view.onNoMoreData()
                        else -> view.onLoadMoreSuccess(page.list, page.nextPage)
                    }
                }
            }
        }
        request.execute()
    }

    /** The tracking of [item]'s parcel; the row at [index] is redrawn once it shows. */
    fun requestEmsInfo(index: Int, item: TransactionRecord) {
        val request = ApiRequest(EMS)
        request.setTag(tag)
        // A record without an id sends an empty id.
        request.addParam("id", item.id ?: "")
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                // On failure the loading indicator is hidden and the server's message is shown as
                // a toast.
                main.post {
                    view.hideLoading()
                    ToastUtil.show(msg)
                }
            }

            override fun onSuccess(response: String) {
                val info: ModelBaseNonPagedList<EmsInfo> =
                    GsonHolder.gson.fromJson(response, object : TypeToken<ModelBaseNonPagedList<EmsInfo>>() {}.type)
                main.post {
                    view.hideLoading()
                    view.showEmsInfo(index, item, info.list)
                }
            }
        }
        request.execute()
    }

    fun release() {
        // Removes every callback still posted, so no view method runs after release.
        main.removeCallbacksAndMessages(null)
        RequestQueue.getInstance().cancelRequests(tag)
    }

    companion object {
        const val RECORD = "api/v7/excitation/product/record"
        const val EMS = "api/v7/excitation/product/ems"
    }
}
