/*
 * Backs the list of novels the user has liked. It fetches pages from the server, adds each book's
 * local reading progress and a free-time value, and posts the page to listData. loadData starts
 * from timestamp 0, and loadMore continues from the timestamp the previous page returned, so
 * loadMore depends on an earlier successful load. Both load paths end in loadExchangeBookFree,
 * which posts the page even when the free-time request fails. unlikeBooks and topBooks send batch
 * edits and report through the single unlikeTopResult LiveData, which tells the two apart by
 * isUnLike.
 */
package com.elnonix.manga.mine.subscribe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListState
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import com.elnonix.manga.model.novel.ModelFavorite
import com.elnonix.manga.service.ComicsFavoriteSyncWorker
import json.JsonHelper
import androidx.collection.ArrayMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NovelSubscribeViewModel : BaseListViewModel() {

    /**
     * Shared outcome channel for unlikeBooks and topBooks; observers read isUnLike to learn which
     * action finished, and msg to see a failure text.
     */
    val unlikeTopResult = MutableLiveData<UnLikeTopBookResult>()
    /**
     * Holds only the refresh load, so calling loadData again cancels a refresh that is still
     * running; loadMore jobs are not kept here.
     */
    private var loadJob: Job? = null

    fun loadData() {
        loadJob?.cancel()
        // Reset before launching so the request asks for the first page; the timestamp the server
        // returns then serves as the cursor for loadMore.
        lastTimestamp = 0L
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/novel/user/likesList")
            builder.params["timestamp"] = lastTimestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, isIntercepted: Boolean) {
                    listData.postValue(
                        ListState<ModelFavorite>(
                            isRefresh = true,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isIntercepted
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val list = JsonHelper.parse<ModelBaseList<ModelFavorite>>(response)
                    // Stored as the cursor that the next loadMore call sends.
                    lastTimestamp = list.timestamp
                    val modelStartReading = JSONArray()
                    for (item in list.list) {
                        // One local database lookup per item; items with no history row keep their
                        // readSpeed unchanged.
                        val rr = AppDatabase.instance.novelHistoryDao().queryByNovelId(item.novelId)
                        if (rr != null) {
                            item.readSpeed = rr.chapterIndex
                        }
                        // Every id is collected, with or without history, so free times for the
                        // whole page come back in one request.
                        modelStartReading.put(item.novelId)
                    }
                    // The page is marked as a refresh; loadMode is 1 when the server reports
                    // another page and 0 when it does not.
                    loadExchangeBookFree(
                        ListState<ModelFavorite>(
                            isRefresh = true,
                            loadMode = if (list.nextPage) 1 else 0,
                            data = list.list
                        ), modelStartReading
                    )
                }
            }
            builder.getWithQuery()
        }
    }

    fun loadMore() {
        // Same flow as loadData, but it reuses lastTimestamp from the last page, does not cancel
        // other jobs, and posts with isRefresh false.
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/novel/user/likesList")
            builder.params["timestamp"] = lastTimestamp
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, isIntercepted: Boolean) {
                    listData.postValue(
                        ListState<ModelFavorite>(
                            isRefresh = false,
                            code = code,
                            msg = msg,
                            shouldCheckNetwork = isIntercepted
                        )
                    )
                }

                override suspend fun success(response: String) {
                    val list = JsonHelper.parse<ModelBaseList<ModelFavorite>>(response)
                    lastTimestamp = list.timestamp
                    val modelStartReading = JSONArray()
                    for (item in list.list) {
                        val rr = AppDatabase.instance.novelHistoryDao().queryByNovelId(item.novelId)
                        if (rr != null) {
                            item.readSpeed = rr.chapterIndex
                        }
                        modelStartReading.put(item.novelId)
                    }
                    loadExchangeBookFree(
                        ListState<ModelFavorite>(
                            isRefresh = false,
                            loadMode = if (list.nextPage) 1 else 0,
                            data = list.list
                        ), modelStartReading
                    )
                }
            }
            builder.getWithQuery()
        }
    }

    fun unlikeBooks(selectData: List<ModelFavorite>, subscribeData: MutableList<ModelFavorite>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The request body becomes list: [{"novelId": id}, ...], with one object per selected
            // book.
            val keysJsonArray = JSONArray()
            try {
                selectData.forEach {
                    keysJsonArray.put(JSONObject().apply {
                        put("novelId", it.novelId)
                    })
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val builder = APIBuilder("api/novel/user/unLikeNovels")
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, isIntercepted: Boolean) {
                    // A failure is still tagged isUnLike true, so observers handle msg as an
                    // unlike error.
                    unlikeTopResult.postValue(UnLikeTopBookResult(isUnLike = true, msg = msg))
                }

                override suspend fun success(response: String) {
                    // Only a 1000 answer reaches success; other codes go to failure. The list is
                    // the adapter's, so it is changed on the main thread, where the list is drawn.
                    withContext(Dispatchers.Main) {
                        selectData.forEach {
                            // contains and remove compare with ModelFavorite's equals, and remove
                            // drops only the first matching element.
                            if (subscribeData.contains(it)) {
                                subscribeData.remove(it)
                            }
                        }
                        unlikeTopResult.postValue(UnLikeTopBookResult(isUnLike = true))
                    }
                }
            }
            builder.postJsonArray("list", keysJsonArray)
        }
    }

    fun topBooks(subscribeData: List<ModelFavorite>, topData: ArrayMap<Long, Boolean?>) {
        viewModelScope.launch(Dispatchers.IO) {
            val keysJsonArray = JSONArray()
            try {
                subscribeData.forEach {
                    // A book is sent only if it has an entry in topData and its requested value
                    // differs from its current isTop. For example, isTop true with topData[id] =
                    // false sends {novelId: id, isTop: false}, while isTop true with topData[id] =
                    // true sends nothing for that book.
                    if (topData.containsKey(it.novelId)) {
                        if (topData.getOrDefault(it.novelId, null) != it.isTop) {
                            JSONObject().apply {
                                put("novelId", it.novelId)
                                put("isTop", topData.getOrDefault(it.novelId, null))
                            }.apply {
                                keysJsonArray.put(this)
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val builder = APIBuilder("api/novel/user/likes/top")
            builder.listener = object : HttpRequest.ResponseListener() {
                override suspend fun failure(code: Int, msg: String, isIntercepted: Boolean) {
                    unlikeTopResult.postValue(
                        UnLikeTopBookResult(
                            isUnLike = false,
                            msg = msg
                        )
                    )
                }

                override suspend fun success(response: String) {
                    // Only a 1000 answer reaches success; other codes go to failure.
                    run {
                        var isCancelTop = false
                        subscribeData.forEach {
                            if (topData.containsKey(it.novelId)) {
                                // isCancelTop becomes true if at least one book goes from top to
                                // not top, such as isTop true with a topData value of false.
                                if (it.isTop && topData.getOrDefault(it.novelId, null) == false) {
                                    isCancelTop = true
                                }
                                // Every book with an entry in topData is updated, including
                                // unchanged ones; a null value counts as not top.
                                it.isTop = topData.getOrDefault(it.novelId, null) == true
                            }
                        }
                        unlikeTopResult.postValue(
                            UnLikeTopBookResult(
                                isUnLike = false,
                                isCancelTop = isCancelTop
                            )
                        )
                    }
                }
            }
            builder.postJsonArray("list", keysJsonArray)
        }
    }

    // Free times for the given book ids are fetched and written into the items first, so the list
    // is posted with them.
    private suspend fun loadExchangeBookFree(dataModel: ListState<ModelFavorite>, freeParams: JSONArray) {
        // No ids means an empty page, so the list is posted without the free-time request.
        if (freeParams.length() == 0) {
            listData.postValue(dataModel)
            return
        }
        withContext(Dispatchers.IO) {
            try {
                // This synchronous call blocks this coroutine until the free-time answer arrives,
                // so the page is posted only after freeTime is filled in.
                val result = APIBuilder("api/new/exchangecode/bookids/detail").postJsonArraySynchronize("bookIds", freeParams)
                if (result.code == 1000) {
                    // On code 1000, result.msg is parsed as the free-time payload; for any other
                    // code the page is posted unchanged.
                    val free = JsonHelper.parse<ComicsFavoriteSyncWorker.ModelFavoriteFree>(result.msg ?: "")
                    free.books.forEach { (novelId, time) ->
                        dataModel.data.firstOrNull {
                            // Each item's novelId is compared through toString with the payload
                            // key, and keys that match no item on the page are ignored.
                            it.novelId.toString() == novelId
                        }?.freeTime = time
                    }
                }
            } catch (e: Exception) {
                // Any network or parse failure is swallowed here, so the list below is still
                // posted, just without free times.
                e.printStackTrace()
            }
        }
        listData.postValue(dataModel)
    }

    /**
     * Moshi generates the adapter for this type. msg is set only on failure, and isCancelTop is
     * set only by topBooks.
     */
    @JsonClass(generateAdapter = true)
    data class UnLikeTopBookResult(
        val isUnLike: Boolean,
        val msg: String = "",
        val isCancelTop: Boolean = false
    )

}
