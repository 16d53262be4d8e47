/*
 * Saves progress and reports statistics when the novel reader pauses. It first stores a ReadRecord
 * for the current chapter and position, posts a HistoryEvent, and has the view model upload read
 * chapters. If a start time was recorded, it then pushes a reading-time log and adds the elapsed
 * time to the app-wide total. Last, it batches the view model's per-chapter error logs into one
 * report and clears them once the report is pushed.
 */
package com.elnonix.manga.novel

import android.util.SparseArray
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.ReadRecord
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.constant.ServerClock
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.util.EventBusHelper as EventBus
import org.json.JSONArray
import org.json.JSONObject
import events.HistoryEvent
import java.util.UUID

class PauseTask(private val model: NovelReaderViewModel, private val currentChapter: ModelChapterDetail, private val readPos: Int, private val loadedChapters: SparseArray<ModelChapterDetail>) {
    suspend fun execute() {
        val nId = model.novelId
        // Fields not set in the apply block keep these constructor values; isUploaded is forced
        // true.
        AppDatabase.db.readRecordDao().insert(ReadRecord(nId, "", "", emptyList(), 0, 0, "", "", false, 0L, true, 0, 0L, 0).apply {
            novelName = model.novelBase?.novelName ?: ""
            chapterIndex = currentChapter.index
            readPos = this@PauseTask.readPos
            chapterName = currentChapter.getName() ?: ""
            // A null or blank part name falls back to the localized novel_part_index string; for
            // example, chapter index 3 formats that string with 3.
            cpNameInfo = currentChapter.cpNameInfo.takeIf { cpN ->
                !cpN.isNullOrBlank()
            } ?: BaseApp.appContext().getString(R.string.novel_part_index, currentChapter.index)
            category = model.novelBase?.category ?: emptyList()
            novelCover = model.novelBase?.novelCover ?: ""
            timestamp = System.currentTimeMillis()
            isUploaded = true
            chapterId = currentChapter.id
            lastChapterCount = model.novelBase?.lastChapterCount ?: 0
        })
        EventBus.post(HistoryEvent(nId, false))
        model.uploadReadChapters(nId)
        val bookId = model.novelId
        val bookName = model.novelBase?.novelName ?: ""
        // Reading-time statistics, only when a start time was recorded
        model.firstLoadTime.takeIf {
            it != 0L
        }?.let { startTime ->
            try {
                val time = System.currentTimeMillis()
                val content = JSONArray().apply {
                    val data = JSONObject()
                    data.put("name", "time_book_reading")
                    data.put("code", "2001")
                    data.put("clickId", "${UUID.randomUUID()}-${time}")
                    // This event time is shifted by ServerClock.offset(), while the error report
                    // below uses raw local time.
                    data.put("time", time + ServerClock.offset())
                    data.put("isNetwork", NetworkUtils.isConnected)
                    data.put("clickVal", 1)
                    data.put("contentType", 2)
                    val info = JSONObject()
                    info.put("novelId", bookId)
                    info.put("name", bookName)
                    info.put("startTime", startTime)
                    info.put("endTime", time)
                    data.put("info", info)
                    put(data)
                }
                // Elapsed time since the recorded start; for example, a start of 10000 and a now
                // of 70000 add 60000 to the read-time total.
                val pageTime = time - startTime
                AppConstants.addReadTime(pageTime)
                LogApiHelper.instance().push(content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Report the collected load errors per chapter
        val errorLog = model.errorLogs
        try {
            val cArr = JSONArray()
            // Keys are chapter indexes. The name comes from loadedChapters and is null when that
            // chapter isn't loaded, and org.json then leaves out the "name" key.
            for (i in 0 until errorLog.size()) {
                val index = errorLog.keyAt(i)
                cArr.put(JSONObject().apply {
                    put("index", index)
                    put("name", loadedChapters[index]?.getName())
                    put("errMsgs", errorLog[index])
                })
            }
            // Nothing is sent when no chapter logged errors. The logs are cleared only after the
            // push, so an exception keeps them for the next pause.
            if (cArr.length() != 0) {
                val time = System.currentTimeMillis()
                val content = JSONArray().apply {
                    val data = JSONObject()
                    data.put("name", "statistics_picture_invalid_info")
                    data.put("code", "1002")
                    data.put("clickId", "${UUID.randomUUID()}-${time}")
                    data.put("time", time)
                    data.put("isNetwork", NetworkUtils.isConnected)
                    data.put("clickVal", 1)
                    data.put("contentType", 2)
                    val info = JSONObject()
                    info.put("novelId", bookId)
                    info.put("name", bookName)
                    info.put("chapters", cArr)
                    data.put("info", info)
                    put(data)
                }
                LogApiHelper.instance().push(content)
                errorLog.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
