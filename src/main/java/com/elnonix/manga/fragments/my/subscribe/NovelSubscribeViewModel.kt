/*
 * The view model loads the user's liked novels page by page, using the timestamp returned with
 * each page as the cursor for the next request, and posts each page as a list state through the
 * inherited data LiveData. loadData starts over from timestamp 0, while loadMore continues from
 * the stored cursor. topBooks and unlikeBooks send batched JSON lists to the server. On the
 * success code, their callbacks change the caller's list in place and report the outcome through
 * unLikeBookTopResult.
 */
package com.elnonix.manga.fragments.my.subscribe

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData

import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

import j.e.d.w.a
import com.elnonix.manga.util.EventBusHelper
import unnamed.ApiResponse
import ua.GsonHolder
import ma.ApiRequest
import shared.comic.app.base.net.HttpService
import shared.comic.app.model.subscribe.SubscribeItem

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NovelSubscribeViewModel : BaseListViewModel<SubscribeItem>() {

    /**
     * Both batch actions report here. isUnLike is true for results from the unlike callback and
     * false for results from the top callback, and msg carries the server or failure message.
     */
    val unLikeBookTopResult = MutableLiveData<UnLikeTopBookResult>()

    fun init() {
        EventBusHelper.register(this)
    }

    fun loadData() {
        // Resetting the cursor before addParam makes a refresh always request the first page,
        // whatever earlier loadMore calls stored.
        timestamp = 0L
        ApiRequest("api/novel/user/likesList").apply {
            // The page loads and both batch actions all tag their requests with this instance's
            // toString, so they share one tag.
            tag(this@NovelSubscribeViewModel.toString())
            addParam("timestamp", timestamp)
            callback = object : HttpService.ApiCallback() {
                override fun onFailure(code: Int, msg: String, isError: Boolean) {
                    // This call leaves isRefresh at its default, whereas loadMore sets it to
                    // false, so observers can tell which load failed.
                    data.postValue(BaseListViewModel.ListState(code = code, msg = msg, hasFinish = isError))
                }

                override fun onSuccess(response: String) {
                    GsonHolder.gson.fromJson<BaseListViewModel.ListResponse<SubscribeItem>>(
                        response,
                        RefreshListTypeToken().type
                    ).also {
                        // The cursor is stored before the state is posted, so a loadMore started
                        // by an observer of that state already sends the new timestamp.
                        this@NovelSubscribeViewModel.timestamp = it.timestamp
                        data.postValue(
                            BaseListViewModel.ListState(
                                list = it.list,
                                haveMore = BaseMoreAdapter.Companion.loadMoreState(it.hasMore)
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    fun loadMore() {
        ApiRequest("api/novel/user/likesList").apply {
            tag(this@NovelSubscribeViewModel.toString())
            // The cursor is not reset here. After a failed loadMore it keeps its old value, so a
            // retry asks for the same page again.
            addParam("timestamp", timestamp)
            callback = object : HttpService.ApiCallback() {
                override fun onFailure(code: Int, msg: String, isError: Boolean) {
                    data.postValue(
                        BaseListViewModel.ListState(isRefresh = false, code = code, msg = msg, hasFinish = isError)
                    )
                }

                override fun onSuccess(response: String) {
                    GsonHolder.gson.fromJson<BaseListViewModel.ListResponse<SubscribeItem>>(
                        response,
                        LoadMoreListTypeToken().type
                    ).also {
                        this@NovelSubscribeViewModel.timestamp = it.timestamp
                        data.postValue(
                            BaseListViewModel.ListState(
                                isRefresh = false,
                                list = it.list,
                                haveMore = BaseMoreAdapter.Companion.loadMoreState(it.hasMore)
                            )
                        )
                    }
                }
            }
        }.execute()
    }

    /**
     * topData maps a novelId to the wanted top state. For example, an item with isTop true and a
     * map entry of false is sent as {novelId, isTop:false}. Items whose entry matches, and items
     * with no entry, are left out, so the list can be sent empty.
     */
    fun topBooks(subscribeData: List<SubscribeItem>, topData: ArrayMap<Long, Boolean>) {
        val list = JSONArray()
        try {
            // only send the books whose top state was changed
            subscribeData.forEach {
                if (topData.containsKey(it.novelId) && topData.get(it.novelId) != it.isTop) {
                    list.put(JSONObject().apply {
                        put("novelId", it.novelId)
                        put("isTop", topData.get(it.novelId))
                    })
                }
            }
        } catch (e: JSONException) {
        }

        ApiRequest("api/novel/user/likes/top").apply {
            tag(this@NovelSubscribeViewModel.toString())
            // The callback keeps the same list and map so that it can apply the new states to the
            // items once the server confirms.
            callback = TopBooksCallback(subscribeData, topData, this@NovelSubscribeViewModel)
            executeWithJson("list", list)
        }
    }

    fun unlikeBooks(subscribeData: MutableList<SubscribeItem>, selectData: List<SubscribeItem>) {
        val list = JSONArray()
        try {
            selectData.forEach {
                list.put(JSONObject().apply {
                    put("novelId", it.novelId)
                })
            }
        } catch (e: JSONException) {
        }

        ApiRequest("api/novel/user/unLikeNovels").apply {
            tag(this@NovelSubscribeViewModel.toString())
            callback = UnlikeBooksCallback(selectData, subscribeData, this@NovelSubscribeViewModel)
            executeWithJson("list", list)
        }
    }

    /**
     * Each token's type is passed to Gson's fromJson so the response is parsed into the matching
     * generic type.
     */
    class UnlikeResultTypeToken : a<ApiResponse>()

    class RefreshListTypeToken : a<BaseListViewModel.ListResponse<SubscribeItem>>()

    class LoadMoreListTypeToken : a<BaseListViewModel.ListResponse<SubscribeItem>>()

    class UnlikeBooksCallback(
        private val selectData: List<SubscribeItem>,
        private val subscribeData: MutableList<SubscribeItem>,
        private val model: NovelSubscribeViewModel
    ) : HttpService.ApiCallback() {

        override fun onFailure(code: Int, msg: String, isError: Boolean) {
            // This is also reached for a non-1000 code, with isError false and an empty msg when
            // the server's msg is null.
            model.unLikeBookTopResult.postValue(UnLikeTopBookResult(true, msg))
        }

        override fun onSuccess(response: String) {
            GsonHolder.gson.fromJson<ApiResponse>(
                response,
                UnlikeResultTypeToken().type
            ).also {
                // 1000 is the server's success code
                if (it.code == 1000) {
                    // Removal relies on SubscribeItem equality. Selected items no longer in the
                    // list are skipped.
                    selectData.forEach { item ->
                        if (subscribeData.contains(item)) {
                            subscribeData.remove(item)
                        }
                    }
                    // Success also posts isUnLike true, with msg left empty.
                    model.unLikeBookTopResult.postValue(UnLikeTopBookResult(true))
                } else {
                    onFailure(it.code, it.msg ?: "", false)
                }
            }
        }
    }

    class TopBookResultTypeToken : a<ApiResponse>()

    class TopBooksCallback(
        private val subscribeData: List<SubscribeItem>,
        private val topData: ArrayMap<Long, Boolean>,
        private val model: NovelSubscribeViewModel
    ) : HttpService.ApiCallback() {

        override fun onFailure(code: Int, msg: String, isError: Boolean) {
            model.unLikeBookTopResult.postValue(UnLikeTopBookResult(false, msg))
        }

        override fun onSuccess(response: String) {
            GsonHolder.gson.fromJson<ApiResponse>(
                response,
                TopBookResultTypeToken().type
            ).also {
                // 1000 is the server's success code
                if (it.code == 1000) {
                    // isCancel becomes true if any item went from top to not top. For example, an
                    // item with isTop true and a map entry of false sets it, and that item's isTop
                    // becomes false.
                    var isCancel = false
                    subscribeData.forEach { item ->
                        if (topData.containsKey(item.novelId)) {
                            if (item.isTop && topData.get(item.novelId) == false) {
                                isCancel = true
                            }
                            // Every item with a map entry is updated, not only the changed ones. A
                            // null entry counts as not top, but it does not set isCancel.
                            item.isTop = topData.get(item.novelId) == true
                        }
                    }
                    model.unLikeBookTopResult.postValue(UnLikeTopBookResult(false, isCancelTop = isCancel))
                } else {
                    onFailure(it.code, it.msg ?: "", false)
                }
            }
        }
    }

    /**
     * The fields are vars with defaults, so a post can set only the fields it needs.
     */
    data class UnLikeTopBookResult(
        var isUnLike: Boolean,
        var msg: String = "",
        var isCancelTop: Boolean = false
    )
}
