/*
 * Opens a mail app with the recipient, subject and body taken from a JSON string. Any failure
 * other than cancellation is printed and swallowed.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import android.content.Intent
import android.net.Uri
import java.util.concurrent.CancellationException
import org.json.JSONObject

fun sendEmailTask(jsonString: String, activity: BaseRewardAdActivity<*>) {
    try {
        val jsonObject = JSONObject(jsonString)
        // optString does not throw on missing keys, so an absent field just leaves that part of
        // the email blank.
        val email = jsonObject.optString("email")
        val title = jsonObject.optString("title")
        val content = jsonObject.optString("content")
        // ACTION_SENDTO with a mailto URI targets email apps. If none is installed, startActivity
        // throws and the catch below absorbs it.
        activity.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content)
        )
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        e.printStackTrace()
    }
}
