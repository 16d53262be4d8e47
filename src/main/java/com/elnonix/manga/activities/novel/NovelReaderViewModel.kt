/*
 * Drives the novel reader by fetching a novel's base info, then each chapter's detail, then the
 * chapter body from an ordered list of content hosts, and publishing every chapter state change
 * through updateChapter. init must run first: it sets novelId and resets per-novel state before
 * loading the opening chapter. loadChapter fetches base info once and re-enters itself when that
 * arrives. Chapter bodies are tried host by host, with each failed attempt kept in failedMsgMap.
 * pause later saves history and reports read chapters, reading time and those failures, while
 * autoPay and subscribe handle unlocking and favoriting.
 */
package com.elnonix.manga.activities.novel

import android.os.Build
import android.text.Html
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.common.core.NovelFlag
import app.common.core.NovelHistory
import app.common.core.NovelReadChapter
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConfig
import app.common.core.base.config.TimeHelper
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.libbase.getAppContext
import unnamed.ApiResponse
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import com.elnonix.manga.libbase.http.HttpRequest
import app.common.core.base.util.Logger
import app.common.core.base.util.currentTime
import app.common.core.base.util.isPremiumUser
import app.common.core.model.event.HistoryChangedEvent
import app.common.core.model.event.NovelFavoriteEvent
import reader.ChapterItem as ChapterItem2
import app.common.core.model.novel.NovelBaseInfo
import app.common.core.model.novel.NovelChapter
import app.common.core.model.novel.UnlockResult
import com.garrorel.AESUtil
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UniqueLiveData
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class NovelReaderViewModel : BaseViewModel<NovelChapter>() {
    /**
     * Reading-session start in epoch ms. 0 means nothing is being timed, so uploadReadTime skips
     * its report. It is set when the first chapter body is shown and reset by resume.
     */
    private var startTime: Long = 0L
    /**
     * -1 until init runs; init compares the incoming id against this to decide whether the novel
     * changed.
     */
    private var novelId = -1L
    /**
     * Reported as-is with read chapters and likes; init overwrites the default.
     */
    private var sourceType: Int = 9
    /**
     * Chapter indexes with a detail or content load in flight; loadChapter ignores an index
     * already listed, and the load removes it when it succeeds, fails or finds the chapter locked.
     */
    private val loadingChapters = mutableListOf<Int>()
    /**
     * Chapter indexes with a pay request in flight, so autoPay sends at most one request per index
     * at a time.
     */
    private val payingChapters = mutableListOf<Int>()
    /**
     * Distinct chapter indexes recorded by saveReadChapter; showFavoriteDialog needs at least two,
     * and uploadReadChapters reports them all.
     */
    private val readedChapterIndex = mutableListOf<Int>()
    /**
     * Null until the base-detail request succeeds; while null, loadChapter fetches it instead of
     * the chapter.
     */
    private var baseInfo: NovelBaseInfo? = null
    private var sourceContent: String? = null
    /**
     * Ordered content hosts that loadChapterContent tries one after another; it starts with one
     * built-in host and may be replaced by the cached list. It is read and replaced only under its
     * own lock.
     */
    private val hostList: MutableList<String> = mutableListOf("https://content.reader.example/")
    /**
     * Maps a chapter index to a JSONArray of {msg, url} objects, one per failed host attempt,
     * until uploadFailChapter flushes it.
     */
    private val failedMsgMap = SparseArray<JSONArray>()

    /**
     * Small integer signals for the page; each postValue site below posts a fixed value.
     */
    private val commonUtils = MutableLiveData<Int>()
    private val updateBaseInfo = MutableLiveData<NovelBaseInfo>()
    /**
     * Receives every chapter state change; autoPay posts with codes 1001 or 1002, while the other
     * sites post without a code.
     */
    private val updateChapter = UniqueLiveData<BaseViewModel.ResultData<ChapterItem2>>()
    private val unlockResult = MutableLiveData<UnlockResult>()
    private val uploadFeedback = MutableLiveData<ApiResponse>()
    private val showToast = MutableLiveData<String>()

    /**
     * Calls clear on updateChapter before BaseViewModel's own cleanup.
     */
    public override fun onCleared() {
        updateChapter.clear()
        super.onCleared()
    }

    init {
        // Loads the cached "novel_host" list on the IO dispatcher. On a missing row, a null value
        // or any parse error the built-in host stays in place. If the cache holds an empty list,
        // hostList ends up empty and loadChapterContent falls back to the built-in host.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val cc = AppDatabase.db.cacheDao().getCache("novel_host")
                if (cc != null && cc.value != null) {
                    val t = HostListTypeToken().type
                    val l: List<String> = GsonHolder.gson.fromJson(cc.value, t)
                    // Replaces the list under its lock because loadChapterContent may be reading
                    // it on another thread.
                    synchronized(hostList) {
                        hostList.clear()
                        hostList.addAll(l)
                    }
                }
            } catch (e: Exception) {
                // 读取失败时沿用默认地址
            }
        }
    }

    /**
     * Returns true only when base info exists, its favoriteShown flag is false, at least two
     * chapters have been read and the local flag row is not marked favorite. runBlocking blocks
     * the calling thread until the database lookup finishes.
     */
    fun showFavoriteDialog(): Boolean {
        if (baseInfo == null || baseInfo!!.favoriteShown) return false
        // For example, with one chapter in readedChapterIndex this returns false without touching
        // the database.
        if (readedChapterIndex.size < 2) return false
        val isFavorite = runBlocking(Dispatchers.IO) {
            val novelFlag = AppDatabase.db.novelFlagDao().find(novelId)
            novelFlag?.favorite == true
        }
        if (isFavorite) return false
        viewModelScope.launch(Dispatchers.IO) {
            // Re-inserts an existing flag row unchanged; otherwise it creates NovelFlag(novelId,
            // true, now).
            val novelFlag = AppDatabase.db.novelFlagDao().find(novelId) ?: NovelFlag(novelId, true, currentTime())
            AppDatabase.db.novelFlagDao().insert(novelFlag)
        }
        commonUtils.postValue(4)
        return true
    }

    /**
     * Posts the item at once so the page can show it, then fetches base info first if needed.
     * Otherwise it requests the chapter detail; a locked chapter posts 2 and stops, and an
     * unlocked one continues with loadChapterContent from host 0.
     */
    fun loadChapter(item: ChapterItem2, action: Int = 1, reloadHistory: Boolean = false, httpTag: String) {
        updateChapter.postValue(BaseViewModel.ResultData(data = item))
        if (baseInfo == null) {
            loadBaseInfo(item, reloadHistory, httpTag)
            // loadBaseInfo calls loadChapter again after success, so this chapter is not lost.
            return
        }
        // Skips duplicates. Because the index is only released by the callbacks, a second call for
        // the same chapter is ignored until the first ends.
        if (loadingChapters.contains(item.index)) return
        loadingChapters.add(item.index)
        Logger.e(TAG, "loadingChapter: $item")
        val request = ApiRequest("api/novel/book/chapterDetail")
        request.tag = httpTag
        request.put("novelId", novelId)
        request.put("index", item.index)
        request.put("type", 0)
        request.put("action", action)
        request.callback = object : HttpRequest.ApiCallback() {
            override fun onFailure(code: Int, msg: String, flag: Boolean) {
                // Marks the chapter failed (status 2) with the server code and message, then
                // releases the index so a retry can go through.
                item.status = 2
                item.errorCode = code
                item.setError(msg)
                item.flag = flag
                updateChapter.postValue(BaseViewModel.ResultData(data = item))
                loadingChapters.remove(item.index)
            }

            override fun onSuccess(response: String) {
                val chapter: NovelChapter = GsonHolder.gson.fromJson(response, ChapterTypeToken().type)
                // Uses the app-wide store so every screen sharing UserViewModel sees the updated
                // coins and gold.
                val userViewModel = ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                userViewModel.updateUserWallet(chapter.coins, chapter.gold)
                // A locked chapter only updates the wallet; its index is released and no content
                // is fetched.
                if (!chapter.isUnlocked) {
                    commonUtils.postValue(2)
                    loadingChapters.remove(item.index)
                    return
                }
                item.chapter = chapter
                loadChapterContent(0, item, reloadHistory, httpTag)
            }
        }
        request.send() // 去发送请求
    }

    /**
     * On failure it marks the item failed; it does not touch loadingChapters because loadChapter
     * never added the index on this path. On success it stores and publishes the base info, reruns
     * loadChapter and then reports a leave_reader event.
     */
    private fun loadBaseInfo(item: ChapterItem2, reloadHistory: Boolean, httpTag: String) {
        Logger.e(TAG, "loadNovelDetail: $novelId")
        val request = ApiRequest("api/novel/book/baseDetail")
        request.tag = httpTag
        request.put("novelId", novelId)
        request.callback = object : HttpRequest.ApiCallback() {
            override fun onFailure(code: Int, msg: String, flag: Boolean) {
                item.status = 2
                item.errorCode = code
                item.setError(msg)
                item.flag = flag
                updateChapter.postValue(BaseViewModel.ResultData(data = item))
            }

            override fun onSuccess(response: String) {
                // baseInfo must be set before the loadChapter call below, otherwise that call
                // would come straight back here.
                baseInfo = GsonHolder.gson.fromJson<NovelBaseInfo>(response, BaseInfoTypeToken().type)
                updateBaseInfo.postValue(baseInfo) // 发送数据
                loadChapter(item, reloadHistory = reloadHistory, httpTag = httpTag)
                uploadReaderAction()
            }
        }
        request.send()
    }

    /**
     * Runs the content request synchronously with execute(), blocking the calling thread. A
     * chapter that already has contentHtml is rendered without any network call. Otherwise a
     * failed host leads to a recursive call with hostIndex + 1 until the last host has also
     * failed.
     */
    private fun loadChapterContent(hostIndex: Int, chapter: ChapterItem2, reloadHistory: Boolean = false, httpTag: String) {
        Logger.e(TAG, "loadChapterContent")

        // 已有内容的章节直接解析显示
        if (chapter.chapter?.isLoaded == true) {
            // Converts the stored HTML with the N+ flag or the older single-argument overload,
            // depending on the API level.
            chapter.chapter?.let {
                it.content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it.contentHtml, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(it.contentHtml)
                }
            }
            // Only the first chapter shown in a session starts the clock; later chapters keep the
            // existing start.
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            chapter.status = 1
            updateChapter.postValue(BaseViewModel.ResultData(data = chapter))
            loadingChapters.remove(chapter.index)
            // For non-premium users whose chapter asks for an unlock tip, 3 is posted when the
            // chapter has no free unlock or the free-unlock count is 0 or less.
            if (!isPremiumUser() && chapter.chapter?.showUnlockTip == true) {
                if (chapter.chapter?.hasFreeUnlock == false || AppConfig.getFreeUnlockCount() <= 0) {
                    commonUtils.postValue(3)
                }
            }
            return
        }

        // 按顺序依次使用地址列表中的地址请求章节内容
        val url = synchronized(hostList) {
            if (hostList.isNullOrEmpty()) {
                "https://content.reader.example/${chapter.chapter?.key}"
            } else {
                "${hostList.getOrNull(hostIndex) ?: hostList.last()}${chapter.chapter?.key}"
            }
        }

        val requestContent = Request.Builder()
            .url(url)
            .get()
            .tag(httpTag)
            .build()
        Logger.e("HttpRequest", "request $url")
        var response: Response? = null
        var errMsg: String? = null

        try {
            response = ApiClient.getClient().okHttpClient.newCall(requestContent).execute()
            if (!response.isSuccessful) { // 不成功：记录失败信息
                val code = response.code
                val msg = response.message.replace("\"", "'")
                // Only the code is interpolated in this log line.
                Logger.e("HttpRequest", "request failed: $code, \$ msg")
                // With three hosts, indexes 0 and 1 give hasMore true and index 2 gives false.
                val hasMore = hostIndex < hostList.size - 1 // 依次取数组里面的地址发网络请求
                // Always records the failed attempt; the chapter is marked failed only when
                // hasMore is false.
                loadChapterContentFailed(hasMore, chapter, url, code, msg)

                // On the last host the index is released and the method stops; otherwise control
                // falls through to the retry after finally.
                if (!hasMore) {
                    loadingChapters.remove(chapter.index)
                    return
                }
            } else { // 成功：解密内容并显示
                // A missing body becomes an empty string before AESUtil.decrypt and HTML parsing.
                var re = response.body?.string() ?: ""
                re = AESUtil.decrypt(re)
                Logger.e("HttpRequest", "request result: $re")
                val content = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Html.fromHtml(re)
                } else {
                    Html.fromHtml(re, Html.FROM_HTML_MODE_LEGACY)
                }
                chapter.chapter?.content = content
                if (startTime == 0L) {
                    startTime = System.currentTimeMillis()
                }
                // Restores the saved scroll progress only when the stored history points at this
                // same chapter index; runBlocking waits for the lookup.
                if (reloadHistory) {
                    runBlocking {
                        val history = AppDatabase.db.novelHistoryDao().findByNovel(novelId)
                        if (history != null && history.chapterIndex == chapter.index) {
                            chapter.progress = history.progress
                        }
                    }
                }
                chapter.status = 1
                updateChapter.postValue(BaseViewModel.ResultData(data = chapter))
                loadingChapters.remove(chapter.index)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The code comes from getErrorCode with -1000 passed as the default.
            val code = ApiClient.getClient().getErrorCode(e.message, -1000)
            errMsg = e.message?.replace("\"", "'")
            Logger.e("HttpRequest", "request failed: $code, \$ msg")
            val hasMore = hostIndex < hostList.size - 1
            loadChapterContentFailed(hasMore, chapter, url, code, errMsg ?: "")
            if (!hasMore) {
                loadingChapters.remove(chapter.index)
                return
            }
        } finally {
            // Runs on every path, including the early returns above, so each response is closed
            // before the next host is tried.
            response?.close()
        }

        // Retries with the next host; recursion depth is bounded by the host count, because the
        // last host returns earlier.
        if (hostList.isNotEmpty()) {
            loadChapterContent(hostIndex + 1, chapter, reloadHistory, httpTag)
        }
    }

    /**
     * Always appends {msg, url} to the chapter's entry in failedMsgMap. Only on the final attempt
     * is the chapter marked failed with flag true. For example, two hosts both failing for index 7
     * leave two entries under key 7, and the chapter is posted once.
     */
    private fun loadChapterContentFailed(hasMore: Boolean, chapter: ChapterItem2, url: String, code: Int, msg: String) {
        if (!hasMore) {
            chapter.status = 2
            chapter.errorCode = code
            chapter.setError(msg)
            chapter.flag = true
            updateChapter.postValue(BaseViewModel.ResultData(data = chapter))
        }
        val json = JSONObject()
        json.put("msg", msg)
        json.put("url", url)
        synchronized(failedMsgMap) {
            val index = failedMsgMap.indexOfKey(chapter.index)
            if (index < 0) {
                val array = JSONArray()
                array.put(json)
                failedMsgMap.put(chapter.index, array)
            } else {
                failedMsgMap.get(chapter.index).put(json)
            }
        }
    }

    /**
     * Packs every recorded failure into one statistics_picture_invalid_info report. Each chapter
     * entry has its index, a name looked up in list (null if that index is not loaded) and its
     * error messages. The whole method holds the failedMsgMap lock.
     */
    private fun uploadFailChapter(novelId: Long, novelName: String, list: SparseArray<NovelChapter>) {
        synchronized(failedMsgMap) {
            if (failedMsgMap.size() == 0) return
            val array = JSONArray()
            for (i in 0 until failedMsgMap.size()) {
                val key = failedMsgMap.keyAt(i)
                val json = JSONObject()
                val array2 = failedMsgMap.get(key)
                json.put("index", key)
                json.put("name", list[key]?.name)
                json.put("errMsgs", array2)
                array.put(json)
            }
            if (array.length() == 0) return
            try {
                val time = System.currentTimeMillis()
                val data = JSONArray()
                val item = JSONObject()
                item.put("name", "statistics_picture_invalid_info")
                item.put("code", "1002")
                item.put("clickId", "${UUID.randomUUID()}-$time")
                item.put("time", time)
                item.put("isNetwork", NetworkUtils.isNetworkAvailable)
                item.put("clickVal", 1)
                item.put("contentType", 2)

                val info = JSONObject()
                info.put("novelId", novelId)
                info.put("name", novelName)
                info.put("chapters", array)
                item.put("info", info)
                data.put(item)
                ApiClient.getClient().report(data, null)
                // Cleared only after report returns without throwing, so on an exception the
                // entries stay for the next pause.
                failedMsgMap.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs inside pause's IO coroutine. It reports one chapter_details event listing every
     * recorded index, then stores those indexes as NovelReadChapter rows with sync set to true.
     */
    private suspend fun uploadReadChapters(novelId: Long) {
        if (readedChapterIndex.isEmpty()) return
        try {
            val time = System.currentTimeMillis()
            val data = JSONArray()
            val item = JSONObject()
            item.put("name", "chapter_details")
            item.put("code", "5003")
            item.put("clickId", "${UUID.randomUUID()}-$time")
            item.put("time", time)
            item.put("isNetwork", NetworkUtils.isNetworkAvailable)
            item.put("clickVal", 1)
            item.put("contentType", 2)

            val array = JSONArray()
            val list = mutableListOf<NovelReadChapter>()
            // Iterates over a copy taken under the lock, so saveReadChapter can keep adding while
            // this runs.
            synchronized(readedChapterIndex) { readedChapterIndex.toList() }.forEach {
                val info = JSONObject()
                info.put("novelId", novelId)
                info.put("index", it)
                info.put("channelId", 0)
                info.put("sourceType", sourceType)
                info.put("sourceContent", sourceContent)
                info.put("isFirst", AppConfig.isFirst)
                array.put(info)

                list.add(NovelReadChapter(novelId = novelId, index = it, sync = true, date = currentTime()))
            }
            item.put("info", array)
            data.put(item)
            ApiClient.getClient().report(data, null)
            // readedChapterIndex is not cleared here, so each pause reports every index collected
            // since the novel was opened.
            AppDatabase.db.novelReadChapterDao().insertAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the span from startTime to now and adds it to AppConfig's read time. For example, a
     * start of 1000 and now of 61000 adds 60000 ms. The event time is shifted by
     * TimeHelper.timeOffset, while startTime and endTime stay raw.
     */
    private fun uploadReadTime(novelId: Long, novelName: String) {
        if (startTime == 0L) return
        try {
            val time = System.currentTimeMillis()
            val data = JSONArray()
            val item = JSONObject()
            item.put("name", "time_book_reading")
            item.put("code", "2001")
            item.put("clickId", "${UUID.randomUUID()}-$time")
            item.put("time", TimeHelper.timeOffset + time)
            item.put("isNetwork", NetworkUtils.isNetworkAvailable)
            item.put("clickVal", 1)
            item.put("contentType", 2)

            val info = JSONObject()
            info.put("novelId", novelId)
            info.put("name", novelName)
            info.put("startTime", startTime)
            info.put("endTime", time)
            item.put("info", info)
            data.put(item)
            AppConfig.addReadTime(time - startTime)
            ApiClient.getClient().report(data, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a single leave_reader event with the novel id and name; loadBaseInfo calls it after
     * base info arrives.
     */
    private fun uploadReaderAction() {
        try {
            val time = System.currentTimeMillis()
            val data = JSONArray()
            val item = JSONObject()
            item.put("name", "leave_reader")
            item.put("code", "4001")
            item.put("clickId", "${UUID.randomUUID()}-$time")
            item.put("time", time)
            item.put("isNetwork", NetworkUtils.isNetworkAvailable)
            item.put("clickVal", 1)
            item.put("contentType", 2)

            val info = JSONObject()
            info.put("novelId", novelId)
            info.put("novelName", baseInfo?.name)
            item.put("info", info)
            data.put(item)
            ApiClient.getClient().report(data, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops timing, then restarts it only when the page is both visible and resumed.
     */
    fun resume(isVisible: Boolean, isResume: Boolean) {
        startTime = 0
        if (isVisible && isResume) {
            startTime = System.currentTimeMillis()
        }
    }

    /**
     * Does nothing until base info and the current chapter exist. On IO it writes a history row
     * for the chapter and offset, announces HistoryChangedEvent, then uploads read chapters,
     * reading time and content failures, in that order.
     */
    fun pause(offset: Int, chapter: NovelChapter?, loadedChapters: SparseArray<NovelChapter>) {
        if (baseInfo == null || chapter == null) return
        viewModelScope.launch(Dispatchers.IO) {
            // The constructor values are placeholders; the fields below overwrite them.
            val history = NovelHistory(novelId, "", "", emptyList(), 0, 0, "", "", false, 0L, true, 0)
            history.name = baseInfo?.name ?: ""
            history.chapterIndex = chapter.index
            history.progress = offset
            history.cover = chapter.name ?: ""
            // A null or blank title falls back to the chapter-number string formatted with the
            // index.
            history.desc = chapter.title?.takeIf { it.isNotBlank() }
                ?: getAppContext().getString(R.string.novel_reader_chapter_sub, chapter.index)
            history.tags = baseInfo?.tags ?: emptyList()
            history.author = baseInfo?.author ?: ""
            history.updateTime = System.currentTimeMillis()
            history.sync = true
            AppDatabase.db.novelHistoryDao().insert(history)
            EventBusHelper.post(HistoryChangedEvent(novelId, false))
            uploadReadChapters(novelId)
            uploadReadTime(novelId, baseInfo?.name ?: "")
            uploadFailChapter(novelId, baseInfo?.name ?: "", loadedChapters)
        }
    }

    /**
     * Records only chapters whose isLoaded flag is false; an index already in the list is not
     * added twice.
     */
    fun saveReadChapter(chapter: NovelChapter) {
        if (chapter.isLoaded) return
        synchronized(readedChapterIndex) {
            if (!readedChapterIndex.contains(chapter.index)) {
                readedChapterIndex.add(chapter.index)
            }
        }
    }

    /**
     * Cancels pending requests carrying httpTag and forgets their in-flight indexes, so the same
     * chapters can be requested again. Base info is dropped on resetCache or a change of novel,
     * and read indexes are dropped on a change of novel. Reopening the same novel without
     * resetCache keeps baseInfo, so loadChapter goes straight to the chapter detail.
     */
    fun init(
        novelId: Long,
        sourceType: Int,
        sourceContent: String,
        chapterIndex: Int,
        resetCache: Boolean = false,
        httpTag: String
    ) {
        ApiClient.getClient().cancel(httpTag)
        loadingChapters.clear()
        this.sourceType = sourceType
        val needReloadHistory = this.novelId != novelId
        this.novelId = novelId
        this.sourceContent = sourceContent
        if (resetCache) {
            baseInfo = null
        }
        if (needReloadHistory) {
            synchronized(readedChapterIndex) { readedChapterIndex.clear() }
        }
        if (needReloadHistory || baseInfo == null) {
            baseInfo = null
        }
        // Posts 1 before loading, as the existing comment notes.
        commonUtils.postValue(1) // 改值触发页面相应修改动作
        loadChapter(ChapterItem2(index = chapterIndex), reloadHistory = needReloadHistory, httpTag = httpTag) // 拿到ChapterItem2之后去拉取每章内容
    }

    /**
     * Sends every parameter as an AESUtil-encrypted string; a missing chapter makes chapterId
     * encrypt "null". The item is posted with status 0 before the request goes out.
     */
    fun autoPay(item: ChapterItem2, httpTag: String) {
        if (payingChapters.contains(item.index)) return
        payingChapters.add(item.index)
        item.status = 0
        updateChapter.postValue(BaseViewModel.ResultData(data = item))
        val request = ApiRequest("api/novel/book/chapter/pay")
        request.tag = httpTag
        request.put("novelId", AESUtil.encrypt(novelId.toString()))
        request.put("index", AESUtil.encrypt(item.index.toString()))
        request.put("chapterId", AESUtil.encrypt(item.chapter?.id.toString()))
        request.put("price", AESUtil.encrypt("0"))
        request.put("type", AESUtil.encrypt("0"))
        request.put("isAutoPay", AESUtil.encrypt("true"))
        request.callback = object : HttpRequest.ApiCallback() {
            override fun onFailure(code: Int, msg: String, flag: Boolean) {
                // Counts failed payments on the chapter and posts code 1002 with status 1. The
                // else branch below also routes unknown result codes here, with flag false.
                item.chapter?.payFailCount = (item.chapter?.payFailCount ?: 0) + 1
                item.status = 1
                payingChapters.remove(item.index)
                updateChapter.postValue(BaseViewModel.ResultData(1002, item))
            }

            override fun onSuccess(response: String) {
                val result: UnlockResult = GsonHolder.gson.fromJson(response, AutoPayResultTypeToken().type)
                when (result.code) {
                    // Releases the index. A not-logged-in result posts 2 and stops; otherwise the
                    // wallet is updated, code 1001 is posted and the full result goes to
                    // unlockResult.
                    1000 -> {
                        payingChapters.remove(item.index)
                        if (!result.isLogin) {
                            commonUtils.postValue(2)
                            return
                        }
                        val userViewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        userViewModel.updateUserWallet(result.coins, result.gold)
                        updateChapter.postValue(BaseViewModel.ResultData(1001, item))
                        unlockResult.postValue(result)
                    }

                    // Marks the chapter paid at the returned price and posts code 1002 without
                    // touching the wallet.
                    1200 -> {
                        item.chapter?.price = result.price
                        item.chapter?.isPaid = true
                        item.status = 1
                        payingChapters.remove(item.index)
                        updateChapter.postValue(BaseViewModel.ResultData(1002, item))
                    }

                    // Marks the chapter paid, posts code 1002 and updates the wallet from the
                    // result.
                    1201 -> {
                        item.chapter?.isPaid = true
                        item.status = 1
                        payingChapters.remove(item.index)
                        updateChapter.postValue(BaseViewModel.ResultData(1002, item))
                        val userViewModel = ViewModelProvider(
                            appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                        userViewModel.updateUserWallet(result.coins, result.gold)
                    }

                    else -> onFailure(
                        result.code,
                        result.message ?: getAppContext().getString(R.string.loading_data_error),
                        false
                    )
                }
            }
        }
        request.send()
    }

    /**
     * Sends without a callback or tag, so the outcome is not observed and init's cancel does not
     * reach it.
     */
    fun closeAutoPay() {
        val request = ApiRequest("api/novel/book/schedule/status")
        request.put("novelId", novelId)
        request.put("autoPayType", 0)
        request.send()
    }

    /**
     * Publishes the outcome on uploadFeedback: ApiResponse(msg, code) on failure and a default
     * ApiResponse() on success.
     */
    fun uploadFeedback(chapterIndex: Int, chapterId: Long, type: Int, content: String) {
        val request = ApiRequest("api/novel/feedback/chapter")
        request.put("novelId", novelId)
        request.put("chapterIndex", chapterIndex)
        request.put("chapterId", chapterId)
        request.put("type", type)
        request.put("content", content)
        request.callback = object : HttpRequest.ApiCallback() {
            override fun onFailure(code: Int, msg: String, flag: Boolean) {
                uploadFeedback.postValue(ApiResponse(msg, code))
            }

            override fun onSuccess(response: String) {
                uploadFeedback.postValue(ApiResponse())
            }
        }
        request.send()
    }

    fun getShowToast(): MutableLiveData<String> {
        return showToast
    }

    fun getUploadFeedback(): MutableLiveData<ApiResponse> {
        return uploadFeedback
    }

    fun getCommonUtils(): MutableLiveData<Int> {
        return commonUtils
    }

    internal fun getBaseInfo(): NovelBaseInfo? {
        return baseInfo
    }

    fun getUpdateBaseInfo(): MutableLiveData<NovelBaseInfo> {
        return updateBaseInfo
    }

    fun getUpdateChapter(): UniqueLiveData<BaseViewModel.ResultData<ChapterItem2>> {
        return updateChapter
    }

    /**
     * Setting null makes the next loadChapter fetch base info again.
     */
    internal fun setBaseInfo(baseInfo: NovelBaseInfo?) {
        this.baseInfo = baseInfo
    }

    fun getUnlockResult(): MutableLiveData<UnlockResult> {
        return unlockResult
    }

    /**
     * Sets the favorite flag on baseInfo before the request and keeps it whatever the outcome.
     * subscribe true calls likeNovel with reading speed and source fields; false calls
     * unLikeNovels with a one-item list. Both post NovelFavoriteEvent on code 1000, otherwise they
     * toast the message (empty if null), and network failures are ignored.
     */
    internal fun subscribe(readSpeed: Int, subscribe: Boolean = true) {
        baseInfo?.favorite = subscribe
        if (subscribe) {
            val request = ApiRequest("api/novel/user/likeNovel")
            request.put("novelId", novelId)
            request.put("readSpeed", readSpeed)
            request.put("channelId", 0)
            request.put("sourceType", sourceType)
            request.put("isFirst", AppConfig.isFirst)
            request.put("sourceContent", sourceContent)
            request.callback = object : HttpRequest.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ApiResponse = GsonHolder.gson.fromJson(response, LikeResultTypeToken().type)
                    if (result.code == 1000) {
                        EventBusHelper.post(NovelFavoriteEvent(novelId, true))
                    } else {
                        showToast.postValue(result.message ?: "")
                    }
                }

                override fun onFailure(code: Int, msg: String, flag: Boolean) {
                }
            }
            request.send()
        } else {
            val array = JSONArray()
            // If the put throws JSONException, the list is sent empty.
            try {
                val item = JSONObject()
                item.put("novelId", novelId)
                array.put(item)
            } catch (e: JSONException) {
            }
            val request = ApiRequest("api/novel/user/unLikeNovels")
            request.callback = object : HttpRequest.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ApiResponse = GsonHolder.gson.fromJson(response, UnlikeResultTypeToken().type)
                    if (result.code == 1000) {
                        EventBusHelper.post(NovelFavoriteEvent(novelId, false))
                    } else {
                        showToast.postValue(result.message ?: "")
                    }
                }

                override fun onFailure(code: Int, msg: String, flag: Boolean) {}
            }
            // Sends the array under the "list" key rather than as individual parameters.
            request.sendArray("list", array)
        }
    }

    companion object {
        /**
         * Tag used for this class's Logger calls.
         */
        private const val TAG = "NovelReaderPresenter"
    }

}
