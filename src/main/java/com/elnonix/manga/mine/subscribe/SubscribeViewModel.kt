package com.elnonix.manga.mine.subscribe

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import com.elnonix.manga.model.favorite.ModelSubscribeMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppGlobal
import unnamed.BaseModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo
import unnamed.UserPreferences
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

class SubscribeViewModel : BaseViewModel() {

    val likeState = MutableLiveData<ResultInfo>()
    val unlikeState = MutableLiveData<ResultInfo>()

    var title = ""
    private var lastSyncTime = 0L

    val recommendList = ArrayList<ModelSubRecommendInfo>()
    val recommendData = MutableLiveData<ResultInfo>()

    @JsonClass(generateAdapter = true)
    data class ModelSubRecommend(
        val title: String = "",
        val list: List<ModelSubRecommendInfo>? = null,
        val nextIndex: Int = 0
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelSubRecommendInfo(
        val bookId: String = "",
        val name: String = "",
        val cover: String = "",
        val tagNames: List<String>? = null,
        val authorName: String? = null,
        val likeCount: Long = 0,
        val tag: String = "",
        val label: String = "",
    ) : BaseModel(0)

    /**
     * Sends one {"mangaId"} object per selected comic. unlikeState gets selectData only after the
     * server responds successfully.
     */
    fun unlikeBooks(selectData: List<FavoriteComics>, subscribeData: MutableList<FavoriteComics>) {
        viewModelScope.launch(Dispatchers.IO) {
            val array = JSONArray()
            try {
                for (comics in selectData) {
                    val item = JSONObject()
                    item.put("mangaId", comics.mangaId)
                    array.put(item)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            val request = HttpRequest("api/new/user/unLikeBooks")
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    fromJson<APIModel>(response)
                    unlikeState.postValue(ResultInfo(data = selectData))
                }
            }
            request.postJson("list", array)
        }
    }

    fun likeBook(mangaId: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            FirebaseAnalytics.getInstance(AppGlobal.getContext()).a(null, "favorite")
            val list = ArrayList<ModelSubscribeItem>()
            list.add(ModelSubscribeItem(mangaId, 1))
            val userId = ViewModelProvider(
                AppGlobal.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
            )[UserViewModel::class.java].getUserId()
            val favoriteCount = if (UserPreferences.favoriteCount < 0) 0 else UserPreferences.favoriteCount
            val groupIds = ArrayList<String>()
            groupIds.add(BaseApp.get().getGroupId().toString())
            val request = HttpRequest("api/new/user/likeBooks")
            request.params["channelId"] = 0
            request.params["sourceType"] = 8
            request.params["isFirst"] = UserPreferences.isFirstFavorite
            request.params["sourceContent"] = ""
            request.params["list"] = list
            request.params["groupIds"] = groupIds
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    val result = fromJson<ModelFavoriteResult>(response)
                    // postValue is used because this callback runs off the main thread.
                    likeState.postValue(ResultInfo(data = result))
                }
            }
            request.post()
        }
    }

    fun topBooks(topData: ArrayMap<String, Boolean>, tempAdapterData: MutableList<FavoriteComics>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Works on a snapshot so entries that topData gains while the request is in flight are
            // not removed on success.
            val data = ArrayMap<String, Boolean>()
            data.putAll(topData.toMap())
            val array = JSONArray()
            try {
                for ((mangaId, isTop) in data) {
                    val item = JSONObject()
                    item.put("mangaId", mangaId)
                    item.put("isTop", isTop)
                    array.put(item)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            val request = HttpRequest("api/new/user/likeBooks/top")
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    fromJson<APIModel>(response)
                    // Only the keys that were sent are removed. On failure topData keeps every
                    // entry.
                    for (key in data.keys) {
                        topData.remove(key)
                    }
                }
            }
            request.postJson("list", array)
        }
    }

    fun clearRecommend() {
        recommendList.clear()
        // Keeps the title so the section can show a header with no books. Must be called on the
        // main thread.
        recommendData.value = ResultInfo(data = ModelSubRecommend(title = title))
    }

    fun loadRecommend() {
        // Fetches only while nothing is cached. Otherwise it refilters the cache against the
        // current favorites. An empty server result leaves the list empty, so the next load
        // fetches again.
        if (recommendList.isEmpty()) {
            getRecommend()
        } else {
            postRecommendData()
        }
    }

    private fun getRecommend() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/user/likeBook/recommend/list")
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    val data = fromJson<ModelSubRecommend>(response)
                    title = data.title
                    // Appends rather than replaces. A null list counts as empty.
                    recommendList.addAll(data.list ?: emptyList())
                    postRecommendData()
                }
            }
            request.post()
        }
    }

    private fun postRecommendData() {
        // Runs on the main dispatcher because recommendData is set with value, not postValue.
        viewModelScope.launch {
            val data = ArrayList<ModelSubRecommendInfo>()
            val list = AppDatabase.instance.favoriteComicsDao().getAll()
            // Only recommend books that are not already in the favorites
            for (item in recommendList.toList()) {
                if (list.none { it.mangaId == item.bookId }) {
                    data.add(item)
                }
            }
            recommendData.value = ResultInfo(data = ModelSubRecommend(title = title, list = data))
        }
    }

    /**
     * Decides whether to refresh favorites from the server. A non-delete change is skipped when
     * update is true or the last sync was within 60000 ms; a delete is skipped only when update is
     * true and otherwise always syncs.
     */
    fun syncUpState(update: Boolean, isAdd: Boolean, delete: Boolean) {
        if (!delete) {
            // The first add after construction only starts the clock and does not sync, because a
            // lastSyncTime of 0 means no sync has happened yet.
            if (isAdd && lastSyncTime == 0L) {
                lastSyncTime = System.currentTimeMillis()
                return
            }
            // Sync at most once a minute
            if (update || abs(System.currentTimeMillis() - lastSyncTime) <= 60000L) {
                return
            }
        } else if (update) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            val request = HttpRequest("api/new/user/favorite/list")
            request.params["type"] = 2
            request.params["groupIds"] = groupIds
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    fromJson<ModelSubscribeMain>(response)
                    // The time only advances on success, so a failed sync is not throttled.
                    lastSyncTime = System.currentTimeMillis()
                }
            }
            request.post()
        }
    }
}
