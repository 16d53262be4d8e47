/*
 * Sends user reports to the backend. sendFeedback starts a coroutine on BaseApp with bu0.b and
 * passes the content, the image and the fixed value 5 to sendFeedbackRequest. sendReportComment
 * wraps one comment report in a single-element JSON array and posts it as the "contents" field of
 * api/report/comment.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest

import java.util.concurrent.CancellationException

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AppPreferences
import unnamed.UserPreferences
import unnamed.bu0

fun sendFeedback(content: String, image: String) {
    BaseApp.get().launch(bu0.b) {
        sendFeedbackRequest(image, 5, content)
    }
}

suspend fun sendReportComment(
    id: String?,
    mangaId: String?,
    mangaTitle: String?,
    content: String?,
    chapterId: String?,
    chapterTitle: String?,
    targetUserId: String?,
    targetNickname: String?,
) {
    // Build or post errors are printed and dropped, but cancellation is rethrown.
    try {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        // Any null argument leaves its key out of the object, because JSONObject.put with a null
        // value removes the key.
        jsonObject.put("commentId", id)
        jsonObject.put("mangaId", mangaId)
        jsonObject.put("mangaName", mangaTitle)
        jsonObject.put("content", content)
        jsonObject.put("email", UserPreferences.getEmail())
        // The timestamp uses server time, which is local millis plus the stored offset.
        jsonObject.put("timestamp", System.currentTimeMillis() + AppPreferences.serverTimeOffset)
        jsonObject.put("chapterId", chapterId)
        jsonObject.put("mangaChapterName", chapterTitle)
        jsonObject.put("toUserId", targetUserId)
        jsonObject.put("toNickName", targetNickname)
        jsonArray.put(jsonObject)

        val url = "api/report/comment"
        HttpRequest(url).post("contents", jsonArray)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
