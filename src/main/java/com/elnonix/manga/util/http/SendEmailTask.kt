package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.util.EmailHelper
import java.util.concurrent.CancellationException
import org.json.JSONObject

fun sendEmailTask(jsonString: String, activity: BaseRewardAdActivity) {
    try {
        val jsonObject = JSONObject(jsonString)
        // optString never throws on absent keys, so any parseable object reaches sendEmail, and
        // only malformed JSON is caught.
        val email = jsonObject.optString("email")
        val title = jsonObject.optString("title")
        val content = jsonObject.optString("content")
        EmailHelper.sendEmail(activity, email, title, content)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
