package com.elnonix.manga.activities.good

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.model.good.GoodItem
import com.elnonix.manga.util.net.RequestQueue
import common.app.core.base.http.HttpCallbacks
import ma.ApiRequest
import ua.GsonHolder

/**
 * The presenter of [GoodExchangeActivity] (its name as the screen gives it): the prizes page by
 * page, the server's timestamp of each page being the cursor of the next. The tree names no path
 * for the list: [PATH] sits beside the named `api/v7/excitation/product/address/edit`.
 */
class ShareGridAdapter(private val view: GoodExchangeView) {
    private val tag = toString()
    private val main = Handler(Looper.getMainLooper())
    private var timestamp = 0L

    fun loadData() = load(true)

    fun loadMore() = load(false)

    private fun load(first: Boolean) {
        if (first) timestamp = 0L
        val request = ApiRequest(PATH)
        request.setTag(tag)
        request.addParam("timestamp", timestamp)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                main.post { view.showLoadError() }
            }

            override fun onSuccess(response: String) {
                val page: ModelBaseList<GoodItem> =
                    GsonHolder.gson.fromJson(response, object : TypeToken<ModelBaseList<GoodItem>>() {}.type)
                timestamp = page.timestamp
                main.post {
                    when {
                        first -> view.showRefreshData(page.list, page.nextPage)
                        page.list.isEmpty() -> view.showNoMoreData()
                        else -> view.showMoreData(page.list, page.nextPage)
                    }
                }
            }
        }
        request.execute()
    }

    /** Ends the requests still running; answers that come later reach no screen. */
    fun release() {
        main.removeCallbacksAndMessages(null)
        RequestQueue.getInstance().cancelRequests(tag)
    }

    companion object {
        const val PATH = "api/v7/excitation/product/list"
    }
}
