/*
 * Builds one reading-time event that spans from the presenter's load timestamp to now, adds that
 * span to a per-day reading total, and uploads the event. Nothing happens when no load timestamp
 * is set.
 */
package com.elnonix.manga.comics_reader

import android.text.format.DateUtils

import com.elnonix.manga.libbase.http.EventLogManager
import com.elnonix.manga.libbase.util.NetworkUtils

import java.util.UUID
import java.util.concurrent.CancellationException

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ReadReadSp
import unnamed.ServerClock

suspend fun logReadingTime(
    presenter: ComicsReaderBasePresenter,
    book: ModelBookDetail
) {
    val bookId = presenter.bookId
    val bookName = book.name ?: ""
    // Zero means no load start was recorded, so there is no span to report.
    if (presenter.loadTimestamp != 0L) {
        try {
            val now = System.currentTimeMillis()

            val logJson = JSONArray()
            val array = JSONObject()
            array.put("name", "time_book_reading")
            array.put("code", "2001")
            array.put("clickId", "${UUID.randomUUID()}-$now")
            // The event time is the local clock shifted by the server offset, while startTime and
            // endTime stay in local time.
            array.put("time", ServerClock.offset() + now)
            array.put("isNetwork", NetworkUtils.networkType)
            array.put("clickVal", 1)
            array.put("contentType", 1)

            val obj = JSONObject()
            obj.put("mangaId", bookId)
            obj.put("name", bookName)
            obj.put("startTime", presenter.loadTimestamp)
            obj.put("endTime", now)
            array.put("info", obj)
            logJson.put(array)

            val duration = now - presenter.loadTimestamp
            // The total accumulates only when the previous read fell on today; otherwise it
            // restarts, e.g. 10 min yesterday then 5 min now gives 5 min.
            if (DateUtils.isToday(ReadReadSp.lastReadTime)) {
                ReadReadSp.dailyReadTime += duration
            } else {
                ReadReadSp.dailyReadTime = duration
            }
            ReadReadSp.lastReadTime = System.currentTimeMillis()

            EventLogManager.instance.uploadLogs(logJson)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
