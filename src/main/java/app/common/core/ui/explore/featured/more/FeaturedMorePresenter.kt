/*
 * Drives a paged list and subscribe toggles for a view that can go away. refresh and readMore
 * share one loader that sends the stored timestamp cursor. Each answer stores the server's next
 * cursor and reports on the UI thread. destroy cancels every request tagged with this presenter
 * and drops the view, so later answers reach no one.
 */
package app.common.core.ui.explore.featured.more

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.util.net.RequestQueue
import common.app.core.base.http.HttpCallbacks
import ma.ApiRequest
import org.json.JSONArray
import org.json.JSONObject
import ua.GsonHolder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList as PagedResponse
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem

/**
 * The featured "more" list of one source type: the same paged list of api/new/find/home/more that the
 * built ColumnMoreActivity reads (type and the server's timestamp cursor), and a book's
 * subscription through api/new/user/likeBooks and unLikeBooks.
 */
class FeaturedMorePresenter(
    private var view: FeaturedMoreView?,
    private val channelId: Long,
    private val logSourceType: Int,
    private val sortType: Int,
    private val sourceType: Int,
    private val category: String,
    private val bookTags: ArrayList<String>
) {
    /**
     * One tag per presenter instance (its default toString), so destroy cancels only this
     * presenter's requests.
     */
    private val tag = toString()
    /**
     * Paging cursor: 0 asks for the first page; after each successful page it holds that page's
     * timestamp, which the next readMore sends.
     */
    private var timestamp = 0L

    fun refresh() {
        timestamp = 0L
        load(true)
    }

    /**
     * Continues from the current cursor; called before any page has loaded, it asks with 0 but is
     * reported as a further page.
     */
    fun readMore() = load(false)

    private fun load(first: Boolean) {
        ApiRequest("api/new/find/home/more").setTag(tag)
            .addParam("timestamp", timestamp)
            .addParam("type", sourceType)
            .setCallback(object : HttpCallbacks.HttpCallback() {
                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                    postOnUiThread {
                        // first picks the failure path: a refresh reports code and message, a
                        // further page only its failure; the cursor is left unchanged, so a retry
                        // asks for the same page again.
                        if (first) view?.loadFailed(code, msg, isNetworkError) else view?.loadMoreFailed()
                    }
                }

                override fun onSuccess(response: String) {
                    val page: PagedResponse<MoreItem> =
                        GsonHolder.gson.fromJson(response, object : TypeToken<PagedResponse<MoreItem>>() {}.type)
                    // Stored before the UI post, so a readMore made after this answer already
                    // sends the new cursor.
                    timestamp = page.timestamp
                    val list = page.list
                    postOnUiThread {
                        if (first) view?.refreshComplete(list, page.nextPage)
                        else view?.readMoreComplete(list, page.nextPage)
                    }
                }
            }).execute()
    }

    /** [subscribe] is the book's current state: true removes it, false adds it. */
    fun subscribe(mangaId: String, subscribe: Boolean, position: Int) {
        // The request's list holds one object, e.g. [{"mangaId":"42"}] for mangaId 42.
        val list = JSONArray().put(JSONObject().put("mangaId", mangaId))
        ApiRequest(if (subscribe) "api/new/user/unLikeBooks" else "api/new/user/likeBooks").setTag(tag)
            .addParam("channelId", channelId)
            .addParam("sourceType", logSourceType)
            .addArrayParam("list", list)
            .setCallback(object : HttpCallbacks.HttpCallback() {
                // A failed toggle tells the view nothing, so it keeps showing the book's old
                // state.
                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {}

                override fun onSuccess(response: String) {
                    postOnUiThread {
                        // The reported change is the opposite of the sent state: subscribe true
                        // means the book was removed.
                        if (subscribe) view?.cancelSubscribeSuccess(position) else view?.subscribeSuccess(position)
                    }
                }
            }).execute()
    }

    /**
     * After this, answers still in flight find view null and do nothing.
     */
    fun destroy() {
        RequestQueue.getInstance().cancelRequests(tag)
        view = null
    }
}
