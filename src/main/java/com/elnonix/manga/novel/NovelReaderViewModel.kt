/*
 * Holds the state of a novel reader screen and fetches chapter text for it. A chapter first gets
 * its detail from the chapter API. If the detail already carries content, that content is
 * rendered. Otherwise the text is downloaded from a list of content hosts, trying one host after
 * another, then decrypted and parsed as HTML. Each chapter's progress (state 1 loading, 2 loaded,
 * 3 failed) goes out through chapterResult, and host failures collect in errorLogs. Chapters read
 * to their end pile up in readIndexes until pause() sends them as one log event and stores them in
 * Room, and the book's history row is rewritten there too.
 */
package com.elnonix.manga.novel

import android.os.Build
import android.text.Html
import android.util.SparseArray

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrorel.AESUtil
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.ChapterReadRecord
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.ReadRecord
import com.elnonix.manga.libbase.util.EventParamHelper
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.model.novel.ModelChapterPayResult
import com.elnonix.manga.model.novel.ModelNovelReaderBase
import json.JsonHelper
import reader.ChapterItem

import java.util.ArrayList
import java.util.Collections
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class NovelReaderViewModel : BaseListViewModel() {
    val loadingIndexes = ArrayList<Int>() // 正在拉取的章节
    /**
     * Synchronized view over loadingIndexes, not a copy; adds and removes from IO coroutines go
     * through this wrapper, so loadingIndexes shows the same entries.
     */
    private val loadingList: MutableList<Int> = Collections.synchronizedList(loadingIndexes)
    val pendingChapters = ArrayList<ChapterItem>()
    val readIndexes = ArrayList<Int>()

    lateinit var novelBase: ModelNovelReaderBase
    var sourceType: Int = 9
    /**
     * Starts at -1, so the first init() call with a real book id always reports the book as
     * changed.
     */
    var novelId: Long = -1
    var sourceContent: String? = null
    /**
     * Time of the first successful chapter render; set once and kept for later loads because of
     * the 0L check.
     */
    var firstLoadTime: Long = 0

    /**
     * Ordered host list tried by loadChapterContent; element 0 is tried first. Guarded by its own
     * monitor because the init coroutine may replace it while a load reads it.
     */
    val hosts = arrayListOf("https://txt.novel.reader.example/")
    val indexLiveData = MutableLiveData<Int>() // 当前阅读的章节位置通知

    val novelLiveData = MutableLiveData<ModelNovelReaderBase>() // 小说详情
    val chapterResult = MutableLiveData<BaseViewModel.Result<ChapterItem>>() // 章节列表
    val payResultLiveData = MutableLiveData<ModelChapterPayResult>() // 章节购买
    val apiLiveData = MutableLiveData<APIModel>() // 刷新数据
    val messageLiveData = MutableLiveData<String>() // 提示消息

    var loadJob: Job? = null

    init {
        // 读取缓存的小说内容域名列表
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabase.db.cacheDao().getByKey("novel_host")?.let {
                    it.data.let { s ->
                        val temp = JsonHelper.fromJson<List<String>>(s)
                        // Clear and addAll happen under one lock, so a reader never sees the list
                        // empty halfway through the swap.
                        synchronized(hosts) {
                            hosts.clear()
                            hosts.addAll(temp)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val pendingReads = ArrayList<ChapterReadRecord>()

    val chapterMap = HashMap<Long, Long>()
    val downloadedChapters = ArrayList<Long>()
    val errorLogs = SparseArray<JSONArray>()

    /**
     * 上报已读章节
     */
    private suspend fun uploadReadChapters(novelId: Long) {
        // Nothing is uploaded or stored when no chapter was read to its end.
        if (readIndexes.isEmpty()) return
        try {
            val timestamp = System.currentTimeMillis()
            val array = JSONArray()
            val json = JSONObject()
            json.put("name", "chapter_details")
            json.put("code", "5003")
            json.put("clickId", "${UUID.randomUUID()}-$timestamp")
            json.put("time", timestamp)
            json.put("isNetwork", NetworkUtils.isConnected)
            json.put("clickVal", 1)
            json.put("contentType", 2)
            val info = JSONArray()
            val list = arrayListOf<ChapterReadRecord>()
            // Works on a snapshot, so indexes added during the loop are neither sent nor lost
            // here. Each index becomes one entry in "info" and one ChapterReadRecord.
            synchronized(readIndexes) { readIndexes.toList() }.forEach {
                val index = it
                val item = JSONObject()
                item.put("novelId", novelId)
                item.put("index", index)
                item.put("channelId", 0)
                item.put("sourceType", sourceType)
                item.put("sourceContent", sourceContent)
                item.put("isFirst", AppConstants.isFirstOpen)
                info.put(item)
                list.add(ChapterReadRecord(novelId, index))
            }
            json.put("info", info)
            array.put(json)
            // All read chapters travel in one event; the Room insert runs only if the upload did
            // not throw, since both share the try block.
            LogApiHelper.uploadLogContent(array)
            AppDatabase.db.novelReadChapterDao().insert(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 拉取章节列表
     * @param item 被阅读或购买的章节
     * @param chapterAmount 拉取章节数量
     * @param pay 购买后回调
     */
    fun loadChapter(item: ChapterItem, chapterAmount: Int = 1, pay: Boolean = false) {
        // Unlike the item-only overload, this entry posts the loading state right away, so the
        // page can show it before the IO work starts.
        val index = item.index
        item.state = 1 // 加载中
        chapterResult.postValue(BaseViewModel.Result(1000, item, "", false))
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // The index stays in loadingList until loadChapterContent removes it on success or
            // after the last host fails.
            loadingList.add(index)
            loadChapterContent(0, item, index, pay)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * index is the position in hosts to try, and requestIndex is the chapter index to drop from
     * loadingList. Each failed attempt calls this again with index + 1 while another host is left.
     * Example with two hosts: index 0 fails, 0 < 1 gives a retry; index 1 fails, 1 < 1 is false,
     * so the chapter goes to state 3.
     */
    fun loadChapterContent(
        index: Int,
        chapter: ChapterItem,
        requestIndex: Int,
        pay: Boolean
    ) {
        LogUtil.e("NovelReaderPresenter", "loadChapterContent")
        val info = chapter.detail
        val list = loadingList
        val result = chapterResult
        // Content already present in the detail is rendered directly with no network call; API N
        // and up use the compact HTML mode, older versions the single-argument form.
        if (null != info && !info.content.isNullOrEmpty()) {

            // 设置内容
            info.contentTxt =
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        Html.fromHtml(info.content, Html.FROM_HTML_MODE_COMPACT)
                    }
                    else -> Html.fromHtml(info.content)
                }
            if (firstLoadTime == 0L) {
                firstLoadTime = System.currentTimeMillis()
            }
            chapter.state = 2 // 加载成功
            result.postValue(BaseViewModel.Result(1000, chapter, "", false))
            list.remove(requestIndex)
        } else {
            var host: String
            synchronized(hosts) {
                if (hosts.isEmpty()) {
                    host = "https://txt.novel.reader.example/"
                    host += info?.content ?: ""
                } else {
                    // An index past the end falls back to the last host instead of throwing.
                    host = hosts.getOrNull(index) ?: hosts.last()
                    host += info?.content ?: ""
                }
            }

            val request = Request.Builder().apply {
                url(host)
                get()
                // Tags the call with this view model's identity, so its requests can be told apart
                // on the shared client.
                tag(this@NovelReaderViewModel.toString())
            }.build()
            LogUtil.e("HttpRequest", "request $host")

            // 当前域名失败且还有备用域名时，关闭响应后换下一个域名重试
            var retry = false
            var response: Response? = null
            try {
                // Blocking execute is fine only because every caller runs on Dispatchers.IO.
                val answer = HttpRequest.instance.getClient().newCall(request).execute()
                response = answer
                if (answer.isSuccessful) {
                    val content = answer.body?.string() ?: ""
                    // The body is decrypted first, and only then parsed as HTML.
                    val decrypt = AESUtil.decodeData(content)
                    LogUtil.e("HttpRequest", "request result: $decrypt")
                    // 内容解码
                    chapter.detail?.contentTxt =
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                                Html.fromHtml(decrypt, Html.FROM_HTML_MODE_COMPACT)
                            }
                            else -> Html.fromHtml(decrypt)
                        }
                    if (firstLoadTime == 0L) {
                        firstLoadTime = System.currentTimeMillis()
                    }
                    // After a purchase the reader opens the chapter again; the saved scroll
                    // position is reused only when the history points at this same chapter.
                    if (pay) {
                        // 同步上次阅读位置
                        runBlocking {
                            val record = AppDatabase.db.novelHistoryDao().queryByNovelId(novelId)
                            if (record != null && record.chapterIndex == chapter.index) {
                                chapter.readPosition = record.readPos
                            }
                        }
                    }
                    // 处理章节返回结果
                    chapter.state = 2 // 加载成功
                    result.postValue(BaseViewModel.Result(1000, chapter, "", false))
                    list.remove(requestIndex)
                } else {
                    val code = answer.code
                    val msg = answer.message
                    val replacedMsg = msg.replace("\"", "'")
                    val errorMsg = "request failed: $code, $replacedMsg"
                    LogUtil.e("HttpRequest", errorMsg)
                    // hasNext decides the outcome: retry on the next host, or final failure
                    // through saveErrorLog, which marks the chapter failed.
                    val hasNext = index < hosts.size - 1
                    saveErrorLog(hasNext, chapter, host, code, replacedMsg)
                    if (hasNext) {
                        retry = true
                    } else {
                        list.remove(requestIndex)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions carry no HTTP code, so -1000 is passed to mapErrorCode along with the
                // message to get the reported code.
                val code = HttpRequest.mapErrorCode(-1000, e.message)
                val msg = e.message?.replace("\"", "'")
                val errorMsg = "request failed: $code, $msg"
                LogUtil.e("HttpRequest", errorMsg)
                val hasNext = index < hosts.size - 1
                saveErrorLog(hasNext, chapter, host, code, msg ?: "")
                if (hasNext) {
                    retry = true
                } else {
                    list.remove(requestIndex)
                }
            } finally {
                response?.close()
            }
            // The retry starts only after finally has closed this response, so the next request
            // does not hold an unclosed connection.
            if (retry && hosts.isNotEmpty()) {
                loadChapterContent(index + 1, chapter, requestIndex, pay)
            }
        }
    }

    /**
     * Marks the chapter failed and posts it only on the last attempt. Every attempt, though,
     * appends a {msg, url} entry to the chapter's array; a chapter failing on two hosts ends up
     * with two entries.
     */
    fun saveErrorLog(hasNext: Boolean, chapter: ChapterItem, url: String, code: Int, msg: String) {
        if (!hasNext) {
            chapter.state = 3 // 加载失败
            chapter.errorCode = code
            chapter.errorMsg = msg
            chapter.errorFlag = true
            chapterResult.postValue(BaseViewModel.Result(1000, chapter, "", false))
        }

        val log = JSONObject()
        log.put("msg", msg)
        log.put("url", url)
        // SparseArray is not thread-safe, and failures come from concurrent IO coroutines.
        synchronized(errorLogs) {
            if (errorLogs.indexOfKey(chapter.index) < 0) {
                val array = JSONArray()
                array.put(log)
                errorLogs.put(chapter.index, array)
            } else {
                errorLogs[chapter.index].put(log)
            }
        }
    }

    // The reader screen's state (NovelReaderActivity).
    /** The book's reader data (api/novel/book/baseDetail); null until it has loaded. */
    var novelReaderBase: ModelNovelReaderBase? = null
    /** 1 clears the pages, 2 the book is off sale, 4 ask to add the book to the shelf. */
    val uiState = MutableLiveData<Int>()
    val payResult = MutableLiveData<ModelChapterPayResult>()
    val novelInfo = MutableLiveData<ModelNovelReaderBase>()
    val feedbackResult = MutableLiveData<APIModel>()
    val autoPayResult = MutableLiveData<ChapterItem>()
    val errorState = MutableLiveData<Int>()
    /** Chapter indexes read in this session, and those read before (Room novel_read_chapter). */
    val sessionReadIndex = ArrayList<Int>()
    val readChapterIndex = ArrayList<Int>()
    private var favoriteAsked = false

    /**
     * Sets the book to read; true when it differs from the one already loaded (its reader data and
     * read marks are then dropped).
     */
    fun init(novelId: Long, sourceType: Int, sourceContent: String?, source: Boolean): Boolean {
        // Example: init(42, …) after init(42, …) keeps the loaded reader data and read marks and
        // returns false; any other id clears them and returns true.
        val changed = this.novelId != novelId
        this.novelId = novelId
        this.sourceType = sourceType
        this.sourceContent = sourceContent
        if (changed) {
            novelReaderBase = null
            sessionReadIndex.clear()
            synchronized(readIndexes) { readIndexes.clear() }
        }
        return changed
    }

    /**
     * Loads the book's reader data first when it is missing, then the chapter
     * (api/novel/book/chapterDetail); the page goes to state 2 with its text or 3 with the error.
     * The view model keeps no chapter cache, so every call asks the server.
     */
    fun loadChapterContent(item: ChapterItem, action: Int = 1, ignoreCache: Boolean = false) {
        // The state changes to loading without being posted; only the final state 2 or 3 reaches
        // chapterResult.
        item.state = 1
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Runs once per book: loadReaderBase fills novelReaderBase, and init() clears it again
            // when the book changes.
            if (novelReaderBase == null) {
                loadReaderBase()
            }
            APIBuilder("api/novel/book/chapterDetail").apply {
                params["novelId"] = novelId
                params["index"] = item.index
                params["chapterId"] = item.chapterId
                params["type"] = 0
                params["action"] = action
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val detail = GsonUtil.moshi.adapter(ModelChapterDetail::class.java).fromJson(result)
                        // A body that parses to null counts as a failure with code -1 and no
                        // network check.
                        if (detail == null) {
                            failure(-1, "", false)
                            return
                        }
                        item.detail = detail
                        // Hands the fresh detail to the host loader starting at host 0, with no
                        // pay handling.
                        loadChapterContent(0, item, item.index, false)
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        item.state = 3
                        item.errorCode = code
                        item.errorMsg = msg
                        item.errorFlag = shouldCheckNetwork
                        chapterResult.postValue(BaseViewModel.Result(code, item, msg, false))
                    }
                }
            }.post()
        }
    }

    private suspend fun loadReaderBase() {
        APIBuilder("api/novel/book/baseDetail").apply {
            params["novelId"] = novelId
            params["sourceType"] = sourceType
            params["sourceContent"] = sourceContent ?: ""
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    // A body that parses to null leaves everything unchanged and posts nothing.
                    val base = GsonUtil.moshi.adapter(ModelNovelReaderBase::class.java).fromJson(result) ?: return
                    novelReaderBase = base
                    novelBase = base
                    // Replaced with the read chapters stored in Room for this book, so marks from
                    // earlier sessions show again.
                    readChapterIndex.clear()
                    readChapterIndex.addAll(
                        AppDatabase.db.novelReadChapterDao().getReadChapterIndexList(novelId)
                    )
                    novelInfo.postValue(base)
                }
            }
        }.post()
    }

    /** Logs that the chapter was read to its end (page 2.86.1). */
    fun uploadEffectiveReading(chapter: ModelChapterDetail, preMdl: String, preMdlID: String) {
        val base = novelReaderBase
        // Event parameters are joined with "|||" separators; p114 carries the chapter index and
        // p618 its free type.
        val param = EventParamHelper.novelParams(novelId.toString(), base?.novelName ?: "") +
                "|||p114=${chapter.index}|||p618=${chapter.freeType}"
        SideWalkLog.logEvent(EventLog(3, "2.86.1", preMdl, preMdlID, p = param))
        // Each chapter is queued once for the next pause() upload, however often it is finished.
        synchronized(readIndexes) {
            if (!readIndexes.contains(chapter.index)) {
                readIndexes.add(chapter.index)
            }
        }
    }

    /** Writes where the user is in the book (Room novel_history). */
    suspend fun saveReadHistory(base: ModelNovelReaderBase) {
        // Only the book fields are refreshed; chapter, position, name and language come from the
        // old row. Without a row, chapter 1 at offset 0 is used. Reusing the old id keeps the book
        // on a single history entry.
        val old = AppDatabase.db.novelHistoryDao().queryByNovelId(base.novelId)
        AppDatabase.db.novelHistoryDao().insert(
            ReadRecord(
                base.novelId, base.novelName ?: "", base.novelCover ?: "", base.category ?: emptyList(),
                old?.chapterIndex ?: 1, old?.readPos ?: 0, old?.chapterName ?: "", old?.cpNameInfo ?: "",
                old?.canShowLastReadTag ?: false, System.currentTimeMillis(), true, old?.language ?: 0,
                old?.chapterId ?: 0L, base.lastChapterCount
            ).also { it.id = old?.id }
        )
    }

    /**
     * Saves the reading position when the reader pauses: the chapter and scroll offset go to the
     * history, the chapters read to their end to novel_read_chapter.
     */
    fun pause(detail: ModelChapterDetail?, scrollY: Int, cache: android.util.SparseArray<ModelChapterDetail>) {
        // Nothing is saved until the reader data has loaded.
        val base = novelReaderBase ?: return
        viewModelScope.launch(Dispatchers.IO) {
            if (detail != null) {
                val old = AppDatabase.db.novelHistoryDao().queryByNovelId(base.novelId)
                AppDatabase.db.novelHistoryDao().insert(
                    ReadRecord(
                        base.novelId, base.novelName ?: "", base.novelCover ?: "", base.category ?: emptyList(),
                        detail.index, scrollY, detail.name ?: "", detail.cpNameInfo ?: "", true,
                        System.currentTimeMillis(), true, old?.language ?: 0, detail.id, base.lastChapterCount
                    ).also { it.id = old?.id }
                )
            }
            // Only the indexes captured here are removed after the upload, so chapters finished
            // while it runs stay queued for the next pause.
            val sent = synchronized(readIndexes) { ArrayList(readIndexes) }
            uploadReadChapters(base.novelId)
            synchronized(readIndexes) { readIndexes.removeAll(sent) }
        }
    }

    /** Marks the chapter on screen as read once it is open and not locked. */
    fun markReaderStatus(detail: ModelChapterDetail?) {
        detail ?: return
        // Chapters that still need payment are not marked, and each index appears once.
        if (!detail.needsPayment() && !readChapterIndex.contains(detail.index)) {
            readChapterIndex.add(detail.index)
        }
    }

    /** Called when the reader comes back: the chapter on screen counts as being read. */
    fun reading(visible: Boolean, detail: ModelChapterDetail?) {
        if (visible) markReaderStatus(detail)
    }

    /**
     * Success posts code 1000 with an empty message; failure posts the server's code and message.
     */
    fun uploadFeedback(chapterIndex: Int, chapterId: Long, type: Int, content: String) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/novel/feedback/chapter").apply {
                params["novelId"] = novelId
                params["chapterIndex"] = chapterIndex
                params["chapterId"] = chapterId
                params["type"] = type
                params["content"] = content
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        feedbackResult.postValue(APIModel("", 1000))
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        feedbackResult.postValue(APIModel(msg, code))
                    }
                }
            }.post()
        }
    }

    /** Pays the locked chapter from the balance (the book has auto-pay on). */
    fun autoPay(item: ChapterItem) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/novel/book/chapter/pay").apply {
                params["novelId"] = novelId
                params["index"] = item.index
                params["chapterId"] = item.chapterId
                params["isAutoPay"] = true
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        // A body that parses to null posts nothing.
                        GsonUtil.moshi.adapter(ModelChapterPayResult::class.java).fromJson(result)?.let {
                            payResult.postValue(it)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // The failure is reported through the chapter itself, flagged as short of
                        // balance, so the page can show the payment prompt.
                        item.detail?.markBalanceNotEnough()
                        autoPayResult.postValue(item)
                    }
                }
            }.post()
        }
    }

    /** Turns auto-pay off for this book (api/novel/book/schedule/status). */
    fun closeAutoPay() {
        // The local flag changes at once and the request has no callback, so a server failure does
        // not restore it.
        novelReaderBase?.isAutoPay = false
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/novel/book/schedule/status").apply {
                params["novelId"] = novelId
                params["autoPayType"] = 0
            }.post()
        }
    }

    /** Adds the book to the shelf (api/novel/user/likeNovel). */
    fun addFavorite() {
        // As with closeAutoPay, the shelf flag is set locally before the request and stays set
        // whatever the server replies.
        novelReaderBase?.isFavorited = true
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/novel/user/likeNovel").apply {
                params["novelId"] = novelId
            }.post()
        }
    }

    /** The book is off sale: its history goes (the chapter-level call keeps it). */
    suspend fun removeLocalRecord(isChapter: Boolean) {
        // Only the book-level call deletes the history row and clears the shelf flag.
        if (isChapter) return
        AppDatabase.db.novelHistoryDao().delete(novelId)
        novelReaderBase?.isFavorited = false
    }

    /**
     * On leaving: asks once to add a book that is not on the shelf after a chapter was read;
     * true when the question is shown.
     */
    fun showFavoriteDialog(): Boolean {
        val base = novelReaderBase ?: return false
        // The question is asked only if the book is not on the shelf, it has not been asked before
        // in this view model, and sessionReadIndex has entries.
        if (base.isFavorited || favoriteAsked || sessionReadIndex.isEmpty()) return false
        favoriteAsked = true
        // setValue, not postValue, so this must run on the main thread; the screen reacts to state
        // 4 by showing the shelf question.
        uiState.value = 4
        return true
    }
}
