/*
 * Keeps the user's subscription shelf in step between the server and the local favorites table,
 * and supplies a recommendation list without books already on that shelf. Each action launches on
 * viewModelScope, sends one HttpApiBuilder request and, on success, writes to AppDatabase before
 * reporting through its own LiveData as a ResultInfo with code 1000. The like, unlike and pin
 * requests report failure with the server's code, message and network flag, and null data. The
 * caller's lists are changed on the main thread. likeBook copies the liked entry out of
 * recommendList, so a local row is only written once recommendations have been loaded.
 */
package com.elnonix.manga.mine.subscribe

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.AppSettings
import unnamed.BaseModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ResultInfo
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

class SubscribeViewModel : BaseViewModel<Any>() {

    /**
     * On success likeState carries the adapter position given to likeBook, and unlikeState carries
     * the list of comics that were removed.
     */
    val likeState = MutableLiveData<ResultInfo>()
    val unlikeState = MutableLiveData<ResultInfo>()

    /** The pins saved on the server (data: the comics whose pin changed), or the failure. */
    val topState = MutableLiveData<ResultInfo>()

    /**
     * Heading of the recommendation block, taken from the last fetched response and reused by
     * clearRecommend and postRecommendData.
     */
    var title = ""
    /**
     * Milliseconds of the last completed favorite sync, or of the first add; 0 means neither has
     * happened yet, and syncUpState uses it to throttle.
     */
    private var lastSyncTime = 0L

    /**
     * The recommendations as fetched, before filtering; while it is empty, loadRecommend goes back
     * to the server.
     */
    val recommendList = ArrayList<ModelSubRecommendInfo>()
    val recommendData = MutableLiveData<ResultInfo>()

    /**
     * Parsed from the recommend endpoint, and also reused to carry the filtered list and title
     * through recommendData.
     */
    @JsonClass(generateAdapter = true)
    data class ModelSubRecommend(
        val title: String = "",
        val list: List<ModelSubRecommendInfo>? = null,
        val nextIndex: Int = 0
    ) : APIModel()

    /**
     * bookId is the key matched against mangaId in likeBook and against the stored comic ids in
     * postRecommendData.
     */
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
     * selectData is both sent to the server and removed from subscribeData, which must be the list
     * the adapter shows, since it is changed in place.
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
                // Cancellation is rethrown so the coroutine still stops; any other error is
                // printed and the request goes out with the items added so far.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            val request = HttpApiBuilder("api/new/user/unLikeBooks")
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    // The server has taken them off the shelf: so does the local copy.
                    val dao = AppDatabase.favoriteComicsDao()
                    for (comics in selectData) {
                        dao.deleteFavorite(comics.mangaId, comics.userId)
                    }
                    // The shown list is the adapter's: it changes on the main thread only.
                    withContext(Dispatchers.Main) {
                        // Removal matches by FavoriteComics equality, against a set built from the
                        // selection.
                        subscribeData.removeAll(selectData.toSet())
                        unlikeState.value = ResultInfo("", false, 1000, selectData)
                    }
                }

                override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
                    unlikeState.postValue(ResultInfo(msg, checkNetwork, code, null))
                }
            }
            request.postJsonArray("list", array)
        }
    }

    /**
     * Logs a favorite analytics event, then subscribes to one book; position is only handed back
     * through likeState so the UI can find the item.
     */
    fun likeBook(mangaId: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent("favorite", null)
            val list = ArrayList<ModelSubscribeItem>()
            list.add(ModelSubscribeItem(mangaId, 1))
            val groupIds = ArrayList<String>()
            // groupIds holds a single entry, the app's primary variation as a string.
            groupIds.add(BaseApp.get().getPrimaryVariation().toString())
            val request = HttpApiBuilder("api/new/user/likeBooks")
            request.params["channelId"] = 0
            request.params["sourceType"] = 8
            request.params["isFirst"] = AppPreferences.isFirstSubscribe()
            request.params["sourceContent"] = ""
            request.params["list"] = list
            request.params["groupIds"] = groupIds
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    fromJson<ModelFavoriteResult>(result)
                    // The liked book goes on the local shelf of this user, in the content
                    // language, until the next sync brings its full record.
                    recommendList.firstOrNull { it.bookId == mangaId }?.let { info ->
                        AppDatabase.favoriteComicsDao().insert(
                            FavoriteComics(
                                mangaId = info.bookId,
                                name = info.name,
                                cover = info.cover,
                                userId = ViewModelProvider(
                                    AppViewModelStore.store,
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                                )[UserViewModel::class.java].getUserIdIfLoggedIn(),
                                language = if (AppSettings.language < 0) 0 else AppSettings.language,
                                readChapterTime = System.currentTimeMillis()
                            )
                        )
                    }
                    // Posted on every success, whether or not the book was found in recommendList
                    // and stored locally.
                    likeState.postValue(ResultInfo("", false, 1000, position))
                }

                override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
                    likeState.postValue(ResultInfo(msg, checkNetwork, code, null))
                }
            }
            request.post()
        }
    }

    /**
     * topData maps mangaId to the wanted pin state; tempAdapterData supplies the comics whose rows
     * are updated locally once the server accepts.
     */
    fun topBooks(topData: ArrayMap<String, Boolean>, tempAdapterData: List<FavoriteComics>) {
        // Works on a snapshot, taken on the caller's thread, so entries that topData gains while
        // the request is in flight are not removed on success.
        val data = ArrayMap<String, Boolean>()
        data.putAll(topData.toMap())
        viewModelScope.launch(Dispatchers.IO) {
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
            val request = HttpApiBuilder("api/new/user/likeBooks/top")
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    // The pins the server took are stored on the local shelf.
                    val changed = tempAdapterData.filter { data.containsKey(it.mangaId) }
                    // A comic is pinned only when its sent value is true; for example, with data
                    // {A: true, B: false}, A gets isTop true, B gets false, and other comics are
                    // left out.
                    changed.forEach { it.isTop = data[it.mangaId] == true }
                    AppDatabase.favoriteComicsDao().insertAll(changed)
                    // Only the keys that were sent, still holding the sent value, are removed, on
                    // the main thread. On failure topData keeps every entry.
                    withContext(Dispatchers.Main) {
                        for (key in data.keys) {
                            // Example: A was sent as true, but the user switched it to false
                            // before the reply; topData[A] is now false, so A stays for the next
                            // call.
                            if (topData[key] == data[key]) topData.remove(key)
                        }
                    }
                    // changed holds only the comics from tempAdapterData whose id was among the
                    // sent keys.
                    topState.postValue(ResultInfo("", false, 1000, changed))
                }

                override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
                    topState.postValue(ResultInfo(msg, checkNetwork, code, null))
                }
            }
            request.postJsonArray("list", array)
        }
    }

    /**
     * Sets recommendData.value directly, so it must be called on the main thread; the title is
     * kept and the list is emptied.
     */
    fun clearRecommend() {
        recommendList.clear()
        recommendData.value = ResultInfo("", false, 1000, ModelSubRecommend(title = title))
    }

    /**
     * Fetches only while nothing is cached; otherwise it refilters the cached list, so books
     * favorited since then drop out without a new request.
     */
    fun loadRecommend() {
        if (recommendList.isEmpty()) {
            getRecommend()
        } else {
            postRecommendData()
        }
    }

    private fun getRecommend() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpApiBuilder("api/new/user/likeBook/recommend/list")
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val data = fromJson<ModelSubRecommend>(result)
                    withContext(Dispatchers.Main) {
                        title = data.title
                        // Replaces rather than appends, on the main thread. A null list counts as empty.
                        recommendList.clear()
                        recommendList.addAll(data.list ?: emptyList())
                    }
                    // Runs after the main-thread update has finished, so the filter sees the new
                    // title and list.
                    postRecommendData()
                }
            }
            request.post()
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher, so recommendList is read and recommendData set on
     * the main thread; only the id lookup goes to IO.
     */
    internal fun postRecommendData() {
        viewModelScope.launch {
            val data = ArrayList<ModelSubRecommendInfo>()
            val list = withContext(Dispatchers.IO) {
                AppDatabase.favoriteComicsDao().getComicIds(
                    ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[UserViewModel::class.java].getUserIdIfLoggedIn()
                )
            }
            // Only recommend books that are not already in the favorites
            for (item in recommendList.toList()) {
                // Example: recommendations a, b, c with b already stored for this user give a list
                // of a and c.
                if (list.none { it == item.bookId }) {
                    data.add(item)
                }
            }
            recommendData.value = ResultInfo("", false, 1000, ModelSubRecommend(title = title, list = data))
        }
    }

    /**
     * update, isAdd and delete decide whether to fetch fresh update marks for the shelf; additions
     * and plain refreshes are throttled, while deletions are not.
     */
    fun syncUpState(update: Boolean, isAdd: Boolean, delete: Boolean) {
        if (!delete) {
            // The first add after start only stamps the time, so the minute is counted from that
            // add rather than from zero.
            if (isAdd && lastSyncTime == 0L) {
                lastSyncTime = System.currentTimeMillis()
                return
            }
            // Sync at most once a minute
            if (update || abs(System.currentTimeMillis() - lastSyncTime) <= 60000L) {
                // Example: last sync at 100000 ms and now 130000 gives a gap of 30000, which is at
                // most 60000, so nothing is sent; at 170000 the gap is 70000 and the sync runs.
                // With lastSyncTime 0 and isAdd false the gap is huge, so it runs.
                return
            }
        } else if (update) {
            // On a delete, only update stops the sync; the one-minute limit does not apply.
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            val request = HttpApiBuilder("api/new/user/favorite/list")
            request.params["type"] = 2
            // groupIds is sent as an empty list.
            request.params["groupIds"] = groupIds
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    // The shelf's update marks and free state come fresh from the server; a comic
                    // with no local row is left out.
                    val dao = AppDatabase.favoriteComicsDao()
                    val userId = ViewModelProvider(
                        AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[UserViewModel::class.java].getUserIdIfLoggedIn()
                    // The list field is read as a JSON string; when it is absent, "[]" gives no
                    // updates.
                    val ups = fromJson<List<ModelFavoriteComics>>(JSONObject(result).optString("list", "[]"))
                    val changed = ups.mapNotNull { up ->
                        dao.getFavorite(up.mangaId, userId)?.also { comic ->
                            comic.upSign = up.upSign
                            comic.lastCpNameInfo = up.lastCpNameInfo
                            comic.lastChapterUpdateTime = up.lastChapterUpdateTime
                            comic.lastChapterCount = up.lastChapterCount
                            comic.lastPlusChapterCount = up.lastPlusChapterCount
                            comic.isWaitFree = up.isWaitFree
                            val wf = up.waitFree
                            // When the server sends no waitFree block, the wait-free fields are
                            // reset to false and 0 rather than kept.
                            comic.waitFreeState = wf?.state ?: false
                            comic.waitFreeLeftTime = wf?.time ?: 0L
                            comic.waitFreeIntervalTime = wf?.diffTime ?: 0L
                            comic.waitFreeType = wf?.type ?: 0
                            comic.dailyFreeNum = up.dailyFreeNum
                            comic.isActivated = up.isActivated
                        }
                    }
                    dao.insertAll(changed)
                    if (changed.isNotEmpty()) {
                        // Listeners are told only when at least one stored row was updated.
                        DownloadEventBus.post(SubscribeEvent())
                    }
                    // Stamped only on success, so the one-minute limit counts from the last
                    // completed sync.
                    lastSyncTime = System.currentTimeMillis()
                }
            }
            request.post()
        }
    }
}
