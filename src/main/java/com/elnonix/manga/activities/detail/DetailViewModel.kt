/*
 * Backs a comic detail screen. loadData fetches the detail and pushes its chapter list into
 * chapterData. initData wires previewsChapters so that it recomputes a short preview slice
 * whenever that list or the stored reading history changes. initData must run first: the loaders,
 * subscribe and the mediator return early or do nothing while their LiveData fields are still
 * null. Side requests fill suggestions, community topics, a share text with a shortened link and a
 * paged guess-like cache. subscribe toggles the favorite on the server and mirrors it into the
 * local database, and every result reaches the UI through postValue.
 */
package com.elnonix.manga.activities.detail

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.launch
import lib.manga.app.ComicsHistory
import unnamed.AppContext
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import unnamed.ApiResponse
import unnamed.BaseModel
import ua.GsonHolder
import lib.manga.app.base.model.ShortUrlResponse
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import ma.ApiCallback
import com.elnonix.manga.libbase.util.RegionHelper
import lib.manga.app.community.model.TopicItem
import lib.manga.app.community.net.CommunityRequest
import lib.manga.app.data.ComicItem
import lib.manga.app.data.GuessLikeResponse
import lib.manga.app.data.detail.ChapterItem
import lib.manga.app.data.detail.ComicDetail
import lib.manga.app.data.detail.WaitFreeState
import unnamed.SubscribeEvent
import lib.manga.app.data.subscribe.LikeBookItem
import lib.manga.app.data.subscribe.SubscribeResult
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

/**
 * The type argument makes the inherited data LiveData carry ResultData wrappers around
 * ComicDetail, which loadData fills and getShortUrl and subscribe read back.
 */
open class DetailViewModel : BaseViewModel<ComicDetail>() {

    /**
     * Nullable LiveData fields stay null until initData creates them, and each loader that writes
     * one of them returns at once while it is still null.
     */
    var topics: MutableLiveData<List<TopicItem>>? = null
    var subscribeLive: MutableLiveData<SubscribeResult>? = null
    var suggestComics: MutableLiveData<List<ComicItem>>? = null
    var waitFreeData: MutableLiveData<WaitFreeState>? = null
    private var chapterData: MutableLiveData<List<ChapterItem>>? = null
    var previewsChapters: MediatorLiveData<PreviewChapters>? = null
    private var currentReadChapter: LiveData<ComicsHistory>? = null
    /**
     * Copied from the latest detail response in loadData, so it stays false until a detail has
     * loaded.
     */
    var isSurplusFree = false
    /**
     * Only positive left times are posted, so a zero or missing value leaves the previous one in
     * place.
     */
    var waitFreeLeftTime = MutableLiveData<Long>()
    /**
     * Read once when the view model is built and sent as groupId with the detail, chapter,
     * subscribe and guess-like requests. It also chooses the preview window layout in
     * resetPreviewsChapters.
     */
    val waitFreeVariationId = BaseApp.instance.waitFreeVariationId

    val shareResult = MutableLiveData<BaseViewModel.ResultData<ShareContent>>()
    val guessLikeData = MutableLiveData<List<ComicItem>>()

    /**
     * Comes straight from the read-chapter DAO for the manga passed to initData, and only this
     * class can replace it.
     */
    var readChapterIndex: LiveData<List<Int>>? = null
        private set

    /**
     * Cache of fetched guess-like comics not yet shown. getGuessLike serves from the front and
     * refills it with a new page when it holds fewer than GUESS_LIMIT_COUNT items.
     */
    val guessLikeList = mutableListOf<ComicItem>()
    /**
     * The set currently shown. This same list instance is posted to guessLikeData each time it
     * changes.
     */
    private val currentGuessLike = mutableListOf<ComicItem>()
    /**
     * Counts full passes through the paged guess-like feed. Reading-history filtering only runs
     * while it is 0.
     */
    private var guessCount = 0
    /**
     * Paging cursor for the guess-like request. 0 asks for the first page and is reset to 0 when a
     * pass ends.
     */
    private var guessTimestamp = 0L

    // Posts the slice of chapters shown on the detail page around the last read chapter
    private fun resetPreviewsChapters(
        currentReadChapterId: String,
        list: List<ChapterItem>
    ) {
        // Runs only once initData has created the mediator. The index field of the posted value is
        // the read chapter's position inside chapters, or -1 when the read chapter id is blank or
        // not in the list.
        previewsChapters?.run {
            var index = -1
            if (currentReadChapterId.isNotBlank() && currentReadChapterId != "") {
                // Keeps the first match, so duplicate chapter ids resolve to the earliest
                // position.
                list.forEachIndexed { i, chapterItem ->
                    if (index == -1 && chapterItem.chapterId == currentReadChapterId) {
                        index = i
                    }
                }
            }
            // With a larger variation id the preview is a window of at most 5 chapters. Otherwise
            // it can hold up to 7 chapters before the read one and 8 from it onward.
            if (waitFreeVariationId > 2) {
                if (index < 0) {
                    // size > 4 guarantees at least 5 items, so subList(0, 5) cannot go out of
                    // range.
                    if (list.size > 4) {
                        postValue(
                            PreviewChapters(
                                currentReadChapterId,
                                list.subList(0, 5).toMutableList(),
                                -1,
                                waitFreeData?.value
                            )
                        )
                    } else {
                        postValue(
                            PreviewChapters(
                                currentReadChapterId,
                                list.toMutableList(),
                                -1,
                                waitFreeData?.value
                            )
                        )
                    }
                } else {
                    val p: MutableList<ChapterItem>
                    val ci = index + 5
                    // Example with 20 chapters and read index 17: ci is 22 and exceeds the size,
                    // and the list is longer than 5, so the last five chapters 15 to 19 are shown.
                    // The posted index is 0 in every case of this branch.
                    p = when {
                        ci <= list.size -> {
                            list.subList(index, ci).toMutableList()
                        }
                        list.size > 5 -> {
                            list.subList(list.size - 5, list.size).toMutableList()
                        }
                        else -> {
                            list.toMutableList()
                        }
                    }
                    postValue(
                        PreviewChapters(
                            currentReadChapterId,
                            p,
                            0,
                            waitFreeData?.value
                        )
                    )
                }
            } else {
                if (index < 0) {
                    if (list.size > 7) {
                        postValue(
                            PreviewChapters(
                                currentReadChapterId,
                                list.subList(0, 7).toMutableList(),
                                -1,
                                waitFreeData?.value
                            )
                        )
                    } else {
                        postValue(
                            PreviewChapters(
                                currentReadChapterId,
                                list.toMutableList(),
                                -1,
                                waitFreeData?.value
                            )
                        )
                    }
                } else {
                    val p: MutableList<ChapterItem>
                    // Takes the read chapter plus up to 7 after it. With 30 chapters and index 10,
                    // ci is 18, so chapters 10 to 17 are taken. Near the end, the slice simply
                    // stops at the last chapter.
                    val ci = index + 8
                    p = if (ci <= list.size) {
                        list.subList(index, ci).toMutableList()
                    } else {
                        list.subList(index, list.size).toMutableList()
                    }
                    // i becomes the read chapter's position in p once earlier chapters are
                    // prepended. For index 3, chapters 0 to 2 go in front and i stays 3. For index
                    // 10, only chapters 3 to 9 go in front and i is capped at 7.
                    var i = index
                    if (i <= 7) {
                        p.addAll(0, list.subList(0, i).toMutableList())
                    } else {
                        i = 7
                        p.addAll(0, list.subList(index - 7, index).toMutableList())
                    }

                    postValue(
                        PreviewChapters(
                            currentReadChapterId,
                            p,
                            i,
                            waitFreeData?.value
                        )
                    )
                }
            }
        }
    }

    /**
     * Reports one detail-page view to the action upload endpoint as a single-element JSON array.
     * Any exception while building or sending it is printed and swallowed, so a failed report
     * never interrupts loadData.
     */
    fun uploadDetailAction(mangaId: String, sourceType: Int, sourceContent: String) {
        try {
            val t = System.currentTimeMillis()
            val list = JSONArray()
            val item = JSONObject().apply {
                put("name", "book_detail")
                put("code", "5001")
                // A random UUID joined with the millisecond timestamp gives each report its own
                // click id.
                put("clickId", UUID.randomUUID().toString() + "-" + t)
                put("time", t)
                put("isNetwork", NetworkUtils.isConnected)
                put("clickVal", 1)
                put("contentType", 1)
                put("info", JSONObject().apply {
                    put("mangaId", mangaId)
                    put("channelId", 0)
                    put("sourceType", sourceType)
                    put("sourceContent", sourceContent)
                    put("isFirst", AppConfig.isFirst)
                })
            }
            list.put(item)
            ApiClient.instance.uploadActions(list, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isInWaitFreeTest(): Boolean {
        // Looks only at the last decimal digit of the group. For example, 13 gives 3 and returns
        // true, and 12 returns false. Because Kotlin's % keeps the sign, a negative group such as
        // -13 gives -3 and also returns false.
        return BaseApp.instance.abTestGroup % 10 > 2
    }

    /**
     * Rebuilds all per-screen LiveData, so calling it again drops any previous chapter list and
     * preview. The mediator only observes its sources while previewsChapters itself has an active
     * observer.
     */
    fun initData(mangaId: String) {
        chapterData = MutableLiveData()
        previewsChapters = MediatorLiveData()
        waitFreeData = MutableLiveData()
        chapterData?.apply {
            // A new chapter list is paired with the current read chapter from history, or "" when
            // there is none, so the preview is recomputed without a read position.
            previewsChapters?.addSource(this) { list ->
                val currentReadChapterId = currentReadChapter?.value?.chapterId ?: ""
                resetPreviewsChapters(currentReadChapterId, list)
            }
        }
        readChapterIndex = AppDatabase.db.comicsReadChapterDao().getReadChapterIndex(mangaId)
        // 阅读进度
        currentReadChapter = AppDatabase.db.comicsHistoryDao().getLiveHistory(mangaId)
        currentReadChapter?.apply {
            // MediatorLiveData rejects adding the same source object again with a different
            // observer. Removing it first keeps this registration from colliding with an earlier
            // one.
            previewsChapters?.removeSource(this)
            previewsChapters?.addSource(this) {
                // A history change is paired with the latest chapter list. Before any list has
                // arrived this computes a preview from an empty list.
                val currentReadChapterId = it?.chapterId ?: ""
                val list = chapterData?.value ?: mutableListOf()
                resetPreviewsChapters(currentReadChapterId, list)
            }
        }
        subscribeLive = MutableLiveData()
        suggestComics = MutableLiveData()
        topics = MutableLiveData()
    }

    open fun loadData(mangaId: String, sourceType: Int, sourceContent: String) {
        // Captures the chapter LiveData at call time, so a later setChapterData does not redirect
        // this response. Without initData the call does nothing.
        val fl = chapterData ?: return
        val ad = ApiRequest("api/new/book/detail").apply {
            setTag(this@DetailViewModel.toString())
            addParam("mangaId", mangaId)
            addParam("groupId", "$waitFreeVariationId")
        }
        ad.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                // Failure still posts a ComicDetail that carries only the requested id, together
                // with the error code, message and network flag.
                data.postValue(
                    BaseViewModel.ResultData(
                        code,
                        ComicDetail(mangaId),
                        msg,
                        isNetworkError
                    )
                )
            }

            override fun onSuccess(response: String) {
                val type = object : TypeToken<ComicDetail>() {}.type
                val detail = GsonHolder.gson.fromJson<ComicDetail>(response, type).apply {
                    // Overwrites whatever mangaId the response held, so the posted detail always
                    // carries the id that was requested.
                    this.mangaId = mangaId
                }
                isSurplusFree = detail.surplusFree
                data.postValue(BaseViewModel.ResultData(data = detail))
                waitFreeData?.postValue(detail.waitFree)
                if ((detail.waitFree?.leftTime ?: 0L) > 0L) {
                    waitFreeLeftTime.postValue(detail.waitFree?.leftTime ?: 0L)
                }
                // Only comics with surplus free chapters update the shared MsgViewModel in the
                // app-wide store. The mode is 2 when a limit-free time exists, otherwise 3 for a
                // user with a premium level above 0, otherwise 0.
                if (detail.surplusFree && detail.freeChapterCount > 0) {
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(MsgViewModel::class.java).setLimitFreeTime(
                        when {
                            detail.limitFreeTime > 0 -> {
                                2
                            }
                            BaseApp.instance.premiumLevel > 0 -> {
                                3
                            }
                            else -> {
                                0
                            }
                        },
                        detail.limitFreeTime
                    )
                }
                // Posting chapters triggers the previewsChapters recompute. A missing list becomes
                // an empty one.
                fl.postValue(detail.chapters ?: arrayListOf())

                // The same view is logged to AppsFlyer, Firebase and the action upload. All three
                // are reached only on a successful response.
                val eventValue = HashMap<String, Any>().apply {
                    put("af_content_type", detail.name ?: "")
                    put("af_content_id", mangaId)
                }
                AppsFlyerLib.getInstance().logEvent(
                    AppContext.context(),
                    "af_book_detail",
                    eventValue
                )
                val b = Bundle()
                b.putString("content_id", mangaId)
                b.putString("content_type", detail.name ?: "")
                FirebaseAnalytics.getInstance(AppContext.context())
                    .logEvent("book_detail", b)
                uploadDetailAction(mangaId, sourceType, sourceContent)
            }
        }
        ad.execute()
    }

    fun loadSuggestComics(mangaId: String) {
        // Suggestions are capped at 4. An empty list or a failed request posts nothing, so the
        // previous value stays.
        val suggestComics = suggestComics ?: return
        val request = ApiRequest("api/new/book/guess/list")
        request.setTag(this.toString())
        request.addParam("mangaId", mangaId)
        request.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
            }

            override fun onSuccess(response: String) {
                val obj = JSONObject(response)
                val array = obj.getString("recommendList")
                val type = object : TypeToken<List<ComicItem>>() {}.type
                val list = GsonHolder.gson.fromJson<List<ComicItem>>(array, type)
                if (list.isNotEmpty()) {
                    suggestComics.postValue(
                        if (list.size > 4) {
                            list.subList(0, 4)
                        } else {
                            list
                        }
                    )
                }
            }
        }
        request.execute()
    }

    fun loadTopics(mangaId: Long) {
        val topics = topics ?: return
        val r = CommunityRequest("api/community/subject/book/detail")
        r.apply {
            setTag(this@DetailViewModel.toString())
            // Sends the manga id under an empty parameter name together with a fixed type and
            // timestamp.
            addParam("", mangaId)
            addParam("type", 2)
            addParam("timestamp", "0")
        }
        r.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
            }

            override fun onSuccess(response: String) {
                val rt = object : TypeToken<BaseListViewModel.ListResponse<TopicItem>>() {}.type
                val data = GsonHolder.gson.fromJson<BaseListViewModel.ListResponse<TopicItem>>(response, rt)
                // Only code 1000 counts as success. Any other code is dropped just like a
                // transport failure.
                if (data.code == 1000) {
                    topics.postValue(data.list)
                }
            }
        }
        r.execute()
    }

    /**
     * Reloads only the chapter list and wait-free state without refetching the detail. Posting the
     * list re-runs the preview computation through the mediator.
     */
    fun refreshChapter(mangaId: String) {
        val chapterLive = chapterData ?: return
        val getChapterListRequest = ApiRequest("api/new/book/chapter/list").apply {
            setTag(this@DetailViewModel.toString())
            addParam("mangaId", mangaId)
            addParam("groupId", "$waitFreeVariationId")
        }
        getChapterListRequest.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
            }

            override fun onSuccess(response: String) {
                val responseObj = JSONObject(response)
                val chaptersJson = responseObj.getString("chapters")
                // optString returns "" when waitFree is absent, and Gson parses an empty string to
                // null. In that case null is posted to waitFreeData and the left time is left
                // unchanged.
                val waitFreeJson = responseObj.optString("waitFree")
                val type = object : TypeToken<List<ChapterItem>>() {}.type
                val list = GsonHolder.gson.fromJson<List<ChapterItem>>(chaptersJson, type)
                val rt = object : TypeToken<WaitFreeState>() {}.type
                val waitFreeState = GsonHolder.gson.fromJson<WaitFreeState>(waitFreeJson, rt)
                waitFreeData?.postValue(waitFreeState)
                if ((waitFreeState?.leftTime ?: 0L) > 0L) {
                    waitFreeLeftTime.postValue(waitFreeState.leftTime)
                }
                chapterLive.postValue(list)
            }
        }
        getChapterListRequest.execute()
    }

    /**
     * Builds share content in two requests. The first fetches text and URL templates. The second
     * shortens the URL, and that step falls back to the long URL when it fails. An error is posted
     * only when the first request fails, and otherwise exactly one ShareContent is posted.
     */
    fun getShortUrl(mangaId: String) {
        val shareRequest = ApiRequest("api/new/find/share")
        shareRequest.setTag(this.toString())
        shareRequest.callback = object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                shareResult.postValue(
                    BaseViewModel.ResultData(
                        code,
                        msg = msg,
                        isNetworkError = isNetworkError
                    )
                )
            }

            override fun onSuccess(response: String) {
                val rt = object : TypeToken<ShortUrlResponse>() {}.type
                val result = GsonHolder.gson.fromJson<ShortUrlResponse>(response, rt)
                val template = result.shareInfo.content
                var content = ""
                if (template != null) {
                    // Reads the detail loaded earlier. If none has loaded, the comic's name is
                    // replaced with "". A null content template leaves the text empty.
                    var image = data.value?.data?.name
                    if (image == null) {
                        image = ""
                    }
                    content = template.replace("%!", image)
                }
                // In the URL template, %@ stands for the manga id. Inside the content text, %@
                // later stands for the final URL.
                val url = result.shareInfo.url.replace("%@", mangaId)
                val share = BaseViewModel.ResultData(
                    data = ShareContent(
                        content,
                        url
                    )
                )
                val request = ApiRequest("https://h5.share-service.example/shorturl/get")
                request.setTag(toString())
                request.addParam("content", url)
                // The shortening service is a different host, so the app's common request
                // parameters are left out.
                request.useCommonParams = false
                request.callback = object : ApiCallback() {
                    override fun onSuccess(response: String) {
                        val json = JSONObject(response)
                        val shortUrl = json.optString("url")
                        if (shortUrl?.isNotBlank() == true) {
                            share.data?.setUrl(shortUrl)
                        }
                        share.data?.setContent(
                            if (content.contains("%@")) {
                                content.replace("%@", share.data?.getUrl() ?: "")
                            } else {
                                content + share.data?.getUrl()
                            }
                        )
                        shareResult.postValue(share)
                    }

                    override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                        // On failure the same text assembly runs with the unshortened URL, so
                        // sharing still works without a short link.
                        share.data?.setContent(
                            if (content.contains("%@")) {
                                content.replace("%@", share.data?.getUrl() ?: "")
                            } else {
                                content + share.data?.getUrl()
                            }
                        )
                        shareResult.postValue(share)
                    }
                }
                request.execute()
            }
        }
        shareRequest.execute()
    }

    /**
     * Toggles the favorite state from the loaded detail's isFavorite. It returns without a request
     * when initData has not run or no detail has loaded. On success both paths post a
     * SubscribeEvent, a SubscribeResult and a log event.
     */
    fun subscribe(
        mangaId: String,
        sourceId: Int,
        sourceType: Int,
        sourceContent: String,
        mangaName: String,
        genre: String,
        state: String,
        eventSource: String,
        eventSourceId: String
    ) {
        val subscribeLive = subscribeLive ?: return
        // The choice uses the flag as loaded, so two quick calls before the detail is refreshed
        // send the same direction twice.
        val subscribe = data.value?.data?.isFavorite ?: return
        if (subscribe) {
            // The JSON array holds a single object with the manga id. A JSONException while
            // building it is ignored, which leaves the array empty.
            val list = JSONArray()
            try {
                val book = JSONObject().apply {
                    put("mangaId", mangaId)
                }
                list.put(book)
            } catch (e: JSONException) {
            }
            val r = ApiRequest("api/new/user/unLikeBooks")
            r.callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    val rt = object : TypeToken<ApiResponse>() {}.type
                    val result = GsonHolder.gson.fromJson<ApiResponse>(response, rt)
                    // Only code 1000 counts as success. Other codes are routed into onFailure, so
                    // the caller sees one uniform error result.
                    if (result.code == 1000) {
                        // The local delete runs in a coroutine. The event and subscribeLive are
                        // posted without waiting for it to finish.
                        viewModelScope.launch {
                            AppDatabase.db.favoriteComicsDao().delete(mangaId)
                        }
                        EventBusHelper.post(SubscribeEvent(mangaId, false))
                        subscribeLive.postValue(SubscribeResult(subscribed = false))

                        // The log payload is plain concatenation of the given id, name, genre and
                        // state around fixed separators.
                        val popupsTo = "" + mangaId + "" + mangaName + "|||p18=comics|||p20=" + genre + "" + state
                        SideWalkLog.logEvent(EventLog(2, "2.68.15", eventSource, eventSourceId, null, 0L, 0L, popupsTo))
                    } else {
                        onFailure(result.code, result.msg ?: "", false)
                    }
                }

                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    subscribeLive.postValue(SubscribeResult(code, msg, subscribed = false))
                }
            }
            r.addArrayParam("list", list).execute()
        } else {
            FirebaseAnalytics.getInstance(AppContext.context()).logEvent(
                "favorite",
                null
            )
            // The uid is read once when the request is built, so rows stored on success belong to
            // the user who was logged in at that moment.
            val array = mutableListOf(LikeBookItem(mangaId, sourceId))
            val userLive = ViewModelProvider(
                AppContext.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            ).get(UserViewModel::class.java).getLocalUid()
            val uid = userLive
            val countryCode = RegionHelper.countryCode
            val r = ApiRequest("api/new/user/likeBooks")
            r.addParam("channelId", 0)
            r.addParam("sourceType", sourceType)
            r.addParam("isFirst", AppConfig.isFirst)
            r.addParam("sourceContent", sourceContent)
            r.addParam("list", array)
            r.addParam("groupId", waitFreeVariationId)
            r.callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    val rt = object : TypeToken<SubscribeResult>() {}.type
                    val result = GsonHolder.gson.fromJson<SubscribeResult>(response, rt)
                    if (result.code == 1000) {
                        viewModelScope.launch {
                            // Each returned item is stamped with uid and country code. Any
                            // existing row for that manga and user is deleted before the batch
                            // insert, which keeps one row per pair.
                            for (item in result.list) {
                                item.uid = uid
                                item.countryCode = countryCode
                                AppDatabase.db.favoriteComicsDao().delete(
                                    item.mangaId,
                                    uid
                                )
                            }
                            AppDatabase.db.favoriteComicsDao().insert(result.list)
                            // Here the event is posted only after the database write, while
                            // subscribeLive below is posted at once.
                            EventBusHelper.post(SubscribeEvent(mangaId, true))
                        }
                        subscribeLive.postValue(SubscribeResult(subscribed = true))

                        val popupsTo = "" + mangaId + "" + mangaName + "|||p18=comics|||p20=" + genre + "" + state
                        SideWalkLog.logEvent(EventLog(2, "2.68.15", eventSource, eventSourceId, null, 0L, 0L, popupsTo))
                    } else {
                        onFailure(result.code, result.msg ?: "", false)
                    }
                }

                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    // Errors on this path report subscribed = true, where the unsubscribe path
                    // reports false.
                    subscribeLive.postValue(SubscribeResult(code, msg, subscribed = true))
                }
            }
            r.execute()
        }
    }

    /**
     * count is how many items to show. It uses 1 to replace the single slot at position, a larger
     * value to replace the whole set, or 0 to only refill the cache. When the cache is short, the
     * fetch callback calls back in with the same count once a page has arrived.
     */
    fun getGuessLike(mangaId: String, count: Int = 0, position: Int = 0) {
        // Items still wanted once the next page has been loaded; 0 once served from the cache
        var needCount = count
        // Example: with 6 cached and count 3, the first 3 are shown and removed, and the remaining
        // 3 fall below the limit of 4, so another page is fetched. With 2 cached and count 3,
        // nothing is shown until the fetch completes.
        if (needCount > 0 && guessLikeList.size >= needCount) {
            val subList = mutableListOf<ComicItem>()
            subList.addAll(guessLikeList.subList(0, needCount))
            // removeAll drops every cached element equal to a taken one, so duplicates leave the
            // cache together.
            guessLikeList.removeAll(subList)
            if (needCount == 1) {
                // A single replacement that is already displayed is discarded, and the next cached
                // item is tried. This repeats until a new item is found or the cache runs short,
                // which leads to a fetch.
                if (currentGuessLike.contains(subList[0])) {
                    getGuessLike(mangaId, needCount, position)
                    return
                }
                // position must be a valid index into the currently shown list.
                currentGuessLike[position] = subList[0]
            } else {
                currentGuessLike.clear()
                currentGuessLike.addAll(subList)
            }
            guessLikeData.postValue(currentGuessLike)
            // Zero marks the request as served, so the fetch below only tops up the cache and does
            // not show items again.
            needCount = 0
        }
        if (guessLikeList.size >= GUESS_LIMIT_COUNT) {
            return
        }
        ApiRequest("api/new/find/discover/more").apply {
            addParam("plateId", 12)
            addParam("mangaId", mangaId)
            addParam("timestamp", guessTimestamp)
            addParam("dataType", 3)
            addParam("groupId", waitFreeVariationId)
            callback = object : ApiCallback() {
                override fun onSuccess(response: String) {
                    val type = object : TypeToken<GuessLikeResponse>() {}.type
                    val result = GsonHolder.gson.fromJson<GuessLikeResponse>(response, type)
                    val guessList = result.list
                    // An empty first page is treated as failure. An empty later page ends the
                    // pass, which resets the cursor below.
                    if (guessList.isNullOrEmpty()) {
                        if (guessTimestamp == 0L) {
                            val code = result.code
                            onFailure(code, result.msg ?: "", false)
                            return
                        } else {
                            result.hasMore = false
                        }
                    }
                    viewModelScope.launch {
                        guessLikeList.addAll(guessList ?: arrayListOf())
                        // Only during the first pass, items from this page whose name or id
                        // matches a reading-history entry are removed from the cache.
                        if (guessCount == 0) {
                            // Drop guesses that are already in the reading history
                            val history = AppDatabase.db.comicsHistoryDao().getHistory()
                            if (history.isNotEmpty()) {
                                val subL: MutableList<ComicItem> = mutableListOf()
                                for (h in history) {
                                    result.list?.filter {
                                        h.mangaName == it.name || h.mangaId == it.mangaId
                                    }?.run {
                                        subL.addAll(this)
                                    }
                                }
                                guessLikeList.removeAll(subL)
                            }
                        }
                        // When the feed is exhausted, the cursor returns to 0 and guessCount
                        // rises, so the next fetch starts a new pass without the history filter.
                        if (result.hasMore) {
                            guessTimestamp = result.timestamp
                        } else {
                            guessTimestamp = 0L
                            guessCount++
                        }
                        // Completes a request that the cache could not cover earlier by
                        // re-entering with the now larger cache.
                        if (needCount > 0) {
                            getGuessLike(mangaId, needCount, position)
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String, isNetworkError: Boolean) {
                    // An empty list is posted only when nothing is shown, nothing is cached and no
                    // pass has completed, so the screen can show its empty state just on a first
                    // failure.
                    if (currentGuessLike.isEmpty() && guessLikeList.isEmpty() && guessCount == 0) {
                        guessLikeData.postValue(arrayListOf())
                    }
                }
            }
            execute()
        }
    }

    fun getChapterData(): MutableLiveData<List<ChapterItem>>? {
        return chapterData
    }

    /**
     * previewsChapters stays attached to the LiveData created in initData. A value set here is
     * read by loaders started afterwards, but the preview does not follow it.
     */
    fun setChapterData(chapterData: MutableLiveData<List<ChapterItem>>?) {
        this.chapterData = chapterData
    }

    fun getCurrentReadChapter(): LiveData<ComicsHistory>? {
        return currentReadChapter
    }

    /**
     * Preview slice for the detail page. index is the read chapter's position in chapters, or -1
     * when it was not found. waitFreeData is the wait-free state at the time of posting.
     */
    class PreviewChapters(
        var currentReadChapterId: String = "0",
        var chapters: MutableList<ChapterItem>,
        var index: Int = -1,
        var waitFreeData: WaitFreeState? = null
    )

    /**
     * Mutable share result. getShortUrl swaps in the short URL and the final text after
     * construction. toString prints both fields under a different label.
     */
    data class ShareContent(
        private var content: String,
        private var url: String
    ) : BaseModel() {

        fun getUrl(): String {
            return url
        }

        fun setContent(content: String) {
            this.content = content
        }

        fun setUrl(url: String) {
            this.url = url
        }

        override fun toString(): String {
            return "ComicsShare(content=$content, url=$url)"
        }
    }

    companion object {
        /**
         * The cache size below which getGuessLike fetches another page.
         */
        private const val GUESS_LIMIT_COUNT = 4
    }
}
