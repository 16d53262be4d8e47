package common.app.core.presenter.theme

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.util.net.RequestQueue
import common.app.core.base.http.HttpCallbacks
import common.app.core.model.theme.ThemeItem
import ma.ApiRequest
import ua.GsonHolder

/**
 * Loads the theme list page by page, the server's timestamp of each page being the cursor of the
 * next. The tree names no path for this list: [PATH] follows the theme detail's
 * `api/new/find/book/theme/detail`. Answers reach the view on the main thread; [disposables]
 * ends the requests still running when the screen goes.
 */
class ThemePresenter(private val view: ThemeView) {

    /** Ends this presenter's requests that are still running. */
    class Disposables(private val tag: String) {
        fun clear() = RequestQueue.getInstance().cancelRequests(tag)
    }

    private val tag = toString()
    val disposables = Disposables(tag)
    private val main = Handler(Looper.getMainLooper())
    private var timestamp = 0L

    fun loadData() = load(true)

    fun refresh() = load(true)

    fun loadMore() = load(false)

    private fun load(first: Boolean) {
        if (first) timestamp = 0L
        val request = ApiRequest(PATH)
        request.setTag(tag)
        request.addParam("timestamp", timestamp)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                main.post {
                    if (first) {
                        view.setUIRefreshComplete()
                        view.changeUIEmpty(code, msg, isNetworkError)
                    } else {
                        view.doneLoadMore()
                        view.setLoadMode(3)
                    }
                }
            }

            override fun onSuccess(response: String) {
                val page: ModelBaseList<ThemeItem> =
                    GsonHolder.gson.fromJson(response, object : TypeToken<ModelBaseList<ThemeItem>>() {}.type)
                timestamp = page.timestamp
                main.post {
                    view.setLoadMode(if (page.nextPage) 1 else 0)
                    if (first) {
                        view.setUIRefreshComplete()
                        view.changeUIDefault()
                        view.setData(page.list)
                    } else {
                        view.doneLoadMore()
                        view.addData(page.list)
                    }
                }
            }
        }
        request.execute()
    }

    companion object {
        const val PATH = "api/new/find/book/theme/list"
    }
}
