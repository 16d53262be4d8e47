package com.elnonix.manga.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.JsonClass
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelInviteInfo
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.ModelGuessLike
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.model.detail.ModelChapter
import com.elnonix.manga.model.detail.ModelChapterInfo
import com.elnonix.manga.model.detail.ModelDetail
import com.elnonix.manga.model.favorite.ModelFavoriteResult
import com.elnonix.manga.model.favorite.ModelSubscribeItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppPreferences
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.ChapterWindow
import unnamed.DetailState
import unnamed.ObservableState
import unnamed.AppContext

open class DetailViewModel : BaseViewModel() {

    var detailLive: MutableLiveData<DetailState>? = null
    var chapterData: MutableLiveData<Any>? = null
    val rewardLive = MutableLiveData<Any>()
    val shareLive = MutableLiveData<Any>()
    val rateLive = MutableLiveData<Any>()
    val guessLikeLive = MutableLiveData<Any>()
    val guessLikeList = ArrayList<Any>()
    val pendingGuessLike = ArrayList<Any>()
    var pageIndex = 0
    var suggestComicsLive: MutableLiveData<Any>? = null
    var timestamp: Long = 0L
    var subscribeLive: MutableLiveData<Any>? = null

    var chapterWindowLive: MediatorLiveData<ChapterWindow>? = null
    var chapterListLive: MediatorLiveData<Any>? = null
    var observedState: ObservableState? = null
    var pendingState: ObservableState? = null
    var waitFreeAccelerateCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null

    fun getGuessLike(needShowCount: Int, position: Int, mangaId: String) {
        var showCount = needShowCount
        // Only refill the display when the pool holds enough items for the request. A count of
        // zero or less, or too small a pool, leaves the shown list untouched and goes straight to
        // the pool check.
        if (showCount > 0 && pendingGuessLike.size >= showCount) {
            val tempList = ArrayList<Any>()
            tempList.addAll(pendingGuessLike.subList(0, showCount))
            // removeAll drops every pool entry equal to a taken item, so duplicates further down
            // the pool go too.
            pendingGuessLike.removeAll(tempList)
            if (showCount == 1) {
                // the picked item is already on screen, take the next one from the pool
                if (guessLikeList.contains(tempList[0])) {
                    // Each pass has already removed one item from the pool, so the recursion ends
                    // once the pool holds fewer than showCount items.
                    getGuessLike(showCount, position, mangaId)
                    return
                }
                // position must be a valid index in guessLikeList, or this throws.
                guessLikeList[position] = tempList[0]
            } else {
                // Any count above one replaces the whole shown list rather than a single slot.
                guessLikeList.clear()
                guessLikeList.addAll(tempList)
            }
            // postValue because this may run off the main thread.
            guessLikeLive.postValue(guessLikeList)
            showCount = 0
        }
        // keep at least four items in the pool
        if (pendingGuessLike.size >= 4) return
        viewModelScope.launch(Dispatchers.IO) {
            val groupIds = ArrayList<String>()
            val request = HttpRequest("api/new/find/discover/more")
            request.params["plateId"] = 12
            request.params["mangaId"] = mangaId
            request.params["timestamp"] = timestamp
            request.params["dataType"] = 3
            request.params["groupIds"] = groupIds
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    fromJson<ModelGuessLike>(response)
                }
            }
            request.post()
        }
    }

    fun loadData(sourceType: Int, mangaId: String, sourceContent: String) {
        // Does nothing until chapterData is assigned. The detail and the chapter list both post to
        // this same LiveData, so observers must check the type.
        chapterData?.run {
            viewModelScope.launch(Dispatchers.IO) {
                val groupIds = ArrayList<String>()
                groupIds.add(BaseApp.get().groupId().toString())
                val request = HttpRequest("api/new/book/detail")
                request.params["mangaId"] = mangaId
                request.params["groupIds"] = groupIds
                request.listener = object : HttpRequest.ResponseListener {
                    override suspend fun success(response: String) {
                        this@run.postValue(fromJson<ModelDetail>(response))
                    }
                }
                request.post()
            }
        }
    }

    fun refreshChapter(mangaId: String) {
        chapterData?.run {
            viewModelScope.launch(Dispatchers.IO) {
                val groupIds = ArrayList<String>()
                groupIds.add(BaseApp.get().groupId().toString())
                val request = HttpRequest("api/new/book/chapter/list")
                request.params["mangaId"] = mangaId
                request.params["groupIds"] = groupIds
                request.listener = object : HttpRequest.ResponseListener {
                    override suspend fun success(response: String) {
                        this@run.postValue(fromJson<ModelChapterInfo>(response))
                    }
                }
                request.post()
            }
        }
    }

    fun subscribe(
        detail: ModelDetail?,
        mangaId: String,
        mangaName: String,
        readSpeed: Int,
        sourceType: Int,
        sourceContent: String?,
        isPlusCp: Boolean,
        isCompleted: Boolean,
        mdl: String,
        mdlID: String
    ) {
        // Nothing is sent when either subscribeLive or detail is null.
        val subscribeLive = subscribeLive ?: return
        detail?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // Favorite acts as a toggle: a favorited comic is unliked, otherwise it is liked.
                if (it.isFavorite) {
                    val array = JSONArray()
                    try {
                        val item = JSONObject()
                        item.put("mangaId", mangaId)
                        array.put(item)
                    } catch (e: Throwable) {
                        // Rethrown so coroutine cancellation is not swallowed with other errors.
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                    }
                    val request = HttpRequest("api/new/user/unLikeBooks")
                    request.listener = object : HttpRequest.ResponseListener {
                        override suspend fun success(response: String) {
                            subscribeLive.postValue(fromJson<APIModel>(response))
                        }
                    }
                    request.postWith("list", array)
                } else {
                    FirebaseAnalytics.getInstance(AppContext.context()).a(null, "favorite")
                    val list = ArrayList<ModelSubscribeItem>()
                    list.add(ModelSubscribeItem(mangaId, readSpeed))
                    val userId = ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())
                    )[UserViewModel::class.java].getUserId()
                    // A negative stored count is clamped to zero.
                    val count = if (AppPreferences.subscribeCount() < 0) 0 else AppPreferences.subscribeCount()
                    val groupIds = ArrayList<String>()
                    groupIds.add(BaseApp.get().groupId().toString())
                    val request = HttpRequest("api/new/user/likeBooks")
                    request.params["channelId"] = 0
                    request.params["sourceType"] = sourceType
                    // isFirst is sent as currently stored; nothing in this method updates it.
                    request.params["isFirst"] = AppPreferences.isFirstSubscribe()
                    if (sourceContent != null) {
                        request.params["sourceContent"] = sourceContent
                    }
                    request.params["list"] = list
                    request.params["groupIds"] = groupIds
                    request.listener = object : HttpRequest.ResponseListener {
                        override suspend fun success(response: String) {
                            subscribeLive.postValue(fromJson<ModelFavoriteResult>(response))
                        }
                    }
                    request.post()
                }
            }
        }
    }

    fun getShortUrl(mangaId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/find/share")
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    shareLive.postValue(fromJson<ModelInviteInfo>(response))
                }
            }
            request.post()
        }
    }

    fun loadSuggestComics(mangaId: String) {
        val suggestComics = suggestComicsLive ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/book/guess/list")
            request.params["mangaId"] = mangaId
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    suggestComics.postValue(fromJson<List<ModelMachineRecommend>>(response))
                }
            }
            request.post()
        }
    }

    fun getRateReward() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = HttpRequest("api/new/rewards/score/receive")
            request.listener = object : HttpRequest.ResponseListener {
                override suspend fun success(response: String) {
                    rewardLive.postValue(fromJson<ModelRateReward>(response))
                }
            }
            request.post()
        }
    }

    // posts a window of up to five chapters starting at the given chapter
    fun emitChapterList(chapterId: String, chapters: List<ModelChapter>) {
        val live = chapterWindowLive ?: return
        var index = -1
        // A blank id or "0" counts as no chapter and takes the not-found path.
        if (!chapterId.isBlank() && chapterId != "0") {
            index = chapters.indexOfFirst { it.chapterId == chapterId }
        }
        // Not found: post the first five chapters, or all of them when there are five or fewer,
        // with -1 as the third argument.
        if (index < 0) {
            if (chapters.size > 4) {
                live.postValue(ChapterWindow(chapterId, chapters.subList(0, 5).toMutableList(), -1, detailLive?.value))
                return
            }
            live.postValue(ChapterWindow(chapterId, ArrayList(chapters), -1, detailLive?.value))
            return
        }
        // Found: post five chapters starting at the match, with 0 as the third argument. With 12
        // chapters and a match at index 3 this gives indexes 3 to 7.
        val end = index + 5
        val list = if (end <= chapters.size) {
            chapters.subList(index, end).toMutableList()
        } else if (chapters.size > 5) {
            chapters.subList(chapters.size - 5, chapters.size).toMutableList()
        } else {
            // With five or fewer chapters the whole list is posted.
            ArrayList(chapters)
        }
        live.postValue(ChapterWindow(chapterId, list, 0, detailLive?.value))
    }

    @JsonClass(generateAdapter = true)
    data class ModelRateReward(val goods: Float = 0f) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ComicsShare(var content: String, var url: String)
}
