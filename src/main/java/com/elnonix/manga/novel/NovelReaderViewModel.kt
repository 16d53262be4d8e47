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
import com.elnonix.manga.libbase.viewmodel.HandlerLiveData
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.model.novel.ModelChapterPayResult
import com.elnonix.manga.model.novel.ModelNovelReaderBase
import collection.LongPairMap
import json.JsonHelper
import reader.ChapterItem

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

class NovelReaderViewModel : BaseListViewModel<ModelChapterDetail>() {
    val loadingIndexes = ArrayList<Int>() // 正在拉取的章节
    val pendingChapters = ArrayList<ChapterItem>()
    val readIndexes = ArrayList<Int>()

    lateinit var novelBase: ModelNovelReaderBase
    var sourceType: Int = 9
    var novelId: Long = -1
    var sourceContent: String? = null
    var firstLoadTime: Long = 0

    val hosts = arrayListOf("https://txt.novel.reader.example/")
    val indexLiveData = MutableLiveData<Int>() // 当前阅读的章节位置通知

    val novelLiveData = MutableLiveData<ModelNovelReaderBase>() // 小说详情
    val chapterResult = HandlerLiveData<BaseListViewModel.ModelBaseList<ChapterItem>>() // 章节列表
    val payResultLiveData = MutableLiveData<ModelChapterPayResult>() // 章节购买
    val apiLiveData = MutableLiveData<APIModel>() // 刷新数据
    val messageLiveData = MutableLiveData<String>() // 提示消息

    var loadJob: Job? = null

    init {
        // 读取缓存的小说内容域名列表
        viewModelScope.launch(Dispatchers.IO) {
            try {
                AppDatabase.db.cacheDao().getByKey("novel_host")?.let {
                    it.content?.let { s ->
                        val temp = JsonHelper.fromJson<List<String>>(s)
                        hosts.clear()
                        hosts.addAll(temp)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val pendingReads = ArrayList<ChapterReadRecord>()

    val chapterMap = LongPairMap<Long, Long>()
    val downloadedChapters = ArrayList<Long>()
    val errorLogs = SparseArray<JSONArray>()

    override fun release() {
        val result = chapterResult
        // Drops pending messages so that no chapter result is delivered after release.
        result.handler?.removeCallbacksAndMessages(null)
        result.handler = null
    }

    /**
     * 上报已读章节
     */
    private suspend fun uploadReadChapters(novelId: Long) {
        // Nothing is sent or stored when no chapter was read.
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
            readIndexes.forEach {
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
            // All read indexes go into one event, with one info entry each. The same indexes are
            // then stored as ChapterReadRecord rows. Any failure here is only printed.
            LogApiHelper.instance.uploadLog(array)
            AppDatabase.db.chapterReadDao().insert(list)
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
        val index = item.chapterIndex
        item.state = 1 // 加载中
        chapterResult.postValue(BaseListViewModel.ModelBaseList(item = item))
        // State 1 is posted before the job starts, so the loading state shows at once. Each load
        // starts at host 0.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadingIndexes.add(index)
            loadChapterContent(0, item, index, pay)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Fetches one chapter, trying hosts in order. index is the position in hosts to try.
     * requestIndex is the chapter index kept in loadingIndexes; it is removed once the chapter
     * loads or fails on the last host.
     */
    fun loadChapterContent(
        index: Int,
        chapter: ChapterItem,
        requestIndex: Int,
        pay: Boolean
    ) {
        LogUtil.e("NovelReaderPresenter", "loadChapterContent")
        val info = chapter.detail
        val list = loadingIndexes
        val result = chapterResult
        // Content already held in detail is rendered directly, with no request.
        if (null != info && info.hasContent()) {

            // 设置内容
            info.spannedContent =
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
            result.postValue(BaseListViewModel.ModelBaseList(item = chapter))
            list.remove(requestIndex)
        } else {
            var host: String
            if (hosts.isEmpty()) {
                host = "https://txt.novel.reader.example/"
                host += info?.contentPath
            } else {
                host = hosts[index]
                host += info?.contentPath
            }

            val request = Request.Builder().apply {
                url(host)
                get()
                tag(this@NovelReaderViewModel.toString())
            }.build()
            LogUtil.e("HttpRequest", "request $host")

            // 当前域名失败且还有备用域名时，关闭响应后换下一个域名重试
            var retry = false
            var response: Response? = null
            try {
                response = LogApiHelper.instance.client.newCall(request).execute()
                if (response.isSuccessful) {
                    val content = response.body?.string() ?: ""
                    val decrypt = AESUtil.decrypt(content)
                    LogUtil.e("HttpRequest", "request result: $decrypt")
                    // 内容解码
                    chapter.detail?.spannedContent =
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                                Html.fromHtml(decrypt, Html.FROM_HTML_MODE_COMPACT)
                            }
                            else -> Html.fromHtml(decrypt)
                        }
                    // firstLoadTime keeps the time of the first successful load; later loads leave
                    // it unchanged.
                    if (firstLoadTime == 0L) {
                        firstLoadTime = System.currentTimeMillis()
                    }
                    if (pay) {
                        // 同步上次阅读位置
                        runBlocking {
                            val record = AppDatabase.db.readRecordDao().queryByNovelId(novelId)
                            if (record != null && record.chapterIndex == chapter.chapterIndex) {
                                chapter.readPosition = record.position
                            }
                        }
                    }
                    // 处理章节返回结果
                    chapter.state = 2 // 加载成功
                    result.postValue(BaseListViewModel.ModelBaseList(item = chapter))
                    list.remove(requestIndex)
                } else {
                    val code = response.code
                    val msg = response.message
                    val replacedMsg = msg.replace("\"", "'")
                    val errorMsg = "request failed: $code, $replacedMsg"
                    LogUtil.e("HttpRequest", errorMsg)
                    // Another host is tried only if one follows this index. With three hosts,
                    // failures at 0 and 1 move on, and a failure at 2 ends the attempt.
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
                val code = LogApiHelper.instance.parseErrorCode(-1000, e.message)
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
            // The retry runs after the finally block, so each response is closed before the next
            // host is called. The recursion goes no deeper than the number of hosts.
            if (retry && hosts.isNotEmpty()) {
                loadChapterContent(index + 1, chapter, requestIndex, pay)
            }
        }
    }

    /**
     * Called for every failed host. Only the last failure (hasNext false) marks the chapter failed
     * (state 3) and posts it. Every failure is added to that chapter's entry in errorLogs, keyed
     * by chapterIndex.
     */
    fun saveErrorLog(hasNext: Boolean, chapter: ChapterItem, url: String, code: Int, msg: String) {
        if (!hasNext) {
            chapter.state = 3 // 加载失败
            chapter.errorCode = code
            chapter.errorMsg = msg
            chapter.hasError = true
            chapterResult.postValue(BaseListViewModel.ModelBaseList(item = chapter))
        }

        val log = JSONObject()
        log.put("msg", msg)
        log.put("url", url)
        // Loads run on IO threads, so errorLogs is only read and written inside this lock.
        synchronized(errorLogs) {
            if (errorLogs.indexOfKey(chapter.chapterIndex) < 0) {
                val array = JSONArray()
                array.put(log)
                errorLogs.put(chapter.chapterIndex, array)
            } else {
                errorLogs[chapter.chapterIndex].put(log)
            }
        }
    }
}
