/*
 * Turns a page's JSON share request into an Android share. shareLink reads the channel, link and
 * description, shows progress on the main thread and asks a short-URL service for the link.
 * WebShortUrlCallback then calls presentShare on the main thread with the short URL, or with the
 * long link when the URL is blank or the request fails. presentShare puts the link into the
 * description and lets shareToChannel pick the target app or action for the channel number.
 * launchIntent starts each intent and reports the result JSON to cjsi.loadListener. When the
 * channel is unknown or no app takes the intent, a ShareFragment sheet is shown instead.
 */
package com.elnonix.manga.util.http

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.ShareFragment
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.copy
import unnamed.openBrowser
import unnamed.start

/**
 * Bad JSON and request errors are printed and swallowed. Cancellation is rethrown, so the calling
 * coroutine still cancels.
 */
suspend fun shareLink(
    jsonString: String,
    activity: BaseRewardAdActivity<*>,
    cjsi: CustomJavaScriptInterface
) {
    try {
        val jsonObject = JSONObject(jsonString)
        // A missing channel becomes 0. shareToChannel has no case for 0, so such a request always
        // ends in the share sheet.
        val channel = jsonObject.optInt("channel", 0)
        val link = jsonObject.optString("link")
        val desc = jsonObject.optString("desc")
        // Progress is shown on the main thread before the request; presentShare hides it once
        // either callback arrives.
        withContext(Dispatchers.Main) {
            activity.showProgress()
        }
        val api = HttpApiBuilder("https://h5.app.example/shorturl/get")
        api.params["content"] = link
        // The callback carries desc, channel and the long link, so it can build the share without
        // any other state.
        api.listener = WebShortUrlCallback(cjsi, desc, channel, link)
        api.getWithQuery()
    } catch (e: Throwable) {
        // On the JVM, coroutine cancellation uses this exception type.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
}

/**
 * The short-link answer of a page's share: its "url" replaces the long link when there is one;
 * a failed request shares the long link.
 */
private class WebShortUrlCallback(
    val cjsi: CustomJavaScriptInterface,
    val desc: String,
    val channel: Int,
    val link: String
) : HttpRequest.ResponseListener() {
    override suspend fun success(result: String) {
        // Example: a blank or missing "url" such as {"url":""} makes the long link the one that is
        // shared.
        val shortUrl = JSONObject(result).optString("url")
        withContext(Dispatchers.Main) { presentShare(cjsi, desc, shortUrl.ifBlank { link }, channel) }
    }

    /**
     * The code and message are ignored; a failed lookup still shares, using the long link.
     */
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) { presentShare(cjsi, desc, link, channel) }
    }
}

fun presentShare(cjsi: CustomJavaScriptInterface, desc: String, link: String, channel: Int) {
    // The activity is held weakly. If it is gone, nothing is shared and no result is reported.
    val activity = cjsi.activityRef.get() ?: return
    activity.hideProgress()
    val content = desc.replace("%@", link)
    val resultJson = JSONObject()
    resultJson.put("channel", channel)
    // Status 0 is reported for launched apps and for copying; the browser case overwrites it with
    // 2.
    resultJson.put("status", 0)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    // True means the channel handled the share; any listener report has already been sent inside.
    if (shareToChannel(
            activity,
            intent,
            cjsi,
            resultJson,
            channel,
            link,
            content
        )
    ) return

    // No channel app handled the share: fall back to the share dialog
    val qfm = activity.supportFragmentManager
    val df = ShareFragment()
    val args = Bundle()
    args.putString("content", content)
    args.putString("shareUrl", link)
    args.putInt("type", 0)
    // The sheet gets the same listener, so it can report its own outcome.
    args.putParcelable("callback", cjsi.loadListener)
    df.arguments = args
    val ft = qfm.beginTransaction()
    // Any earlier "share" fragment is removed first, so two sheets never stack under one tag.
    qfm.findFragmentByTag("share")?.let {
        ft.remove(it)
    }
    ft.commit()
    // The removal is committed on its own; the sheet then shows in a transaction of its own.
    df.show(qfm, "share")
}

/**
 * Maps a channel number to an intent. Messenger and Facebook receive only the bare link as text;
 * the other channels receive the filled description. A false return sends presentShare to the
 * share sheet.
 */
private fun shareToChannel(
    activity: BaseRewardAdActivity<*>,
    intent: Intent,
    cjsi: CustomJavaScriptInterface,
    resultJson: JSONObject,
    channel: Int,
    link: String,
    content: String
): Boolean {
    when (channel) {
        1 -> {//messenger
            intent.putExtra(Intent.EXTRA_TEXT, link)
            intent.setPackage("com.facebook.orca")
            // Only Messenger clears the flags, which drops FLAG_ACTIVITY_NEW_TASK for this launch.
            intent.flags = 0
            if (!launchIntent(
                    activity,
                    intent,
                    cjsi,
                    resultJson
                )
            ) {
                // The same intent is retried with the lite package when the main app can't be
                // resolved or fails to start.
                intent.setPackage("com.facebook.mlite")
                return launchIntent(
                    activity,
                    intent,
                    cjsi,
                    resultJson
                )
            } else {
                return true
            }
        }

        2 -> {//Whatsapp
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.setPackage("com.whatsapp")
            return launchIntent(activity, intent, cjsi, resultJson)
        }

        3 -> {//Line
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.setPackage("jp.naver.line.android")
            return launchIntent(
                activity,
                intent,
                cjsi,
                resultJson
            )
        }

        4 -> {//Instagram
            intent.putExtra(Intent.EXTRA_TEXT, content)
            intent.setPackage("com.instagram.android")
            // The first try targets Instagram's direct-share activity explicitly. If that fails, a
            // plain package-only send intent follows.
            intent.component = ComponentName(
                "com.instagram.android",
                "com.instagram.direct.share.handler.DirectShareHandlerActivity"
            )
            if (launchIntent(
                    activity,
                    intent,
                    cjsi,
                    resultJson
                )
            ) return true
            val mintent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                setPackage("com.instagram.android")
                putExtra(Intent.EXTRA_TEXT, content)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // When this fallback launch succeeds, the method returns true but reports no result to
            // the listener.
            return launchIntent(
                activity,
                mintent,
                cjsi,
                resultJson,
                notifyListener = false
            )
        }

        5 -> {//Message
            // "smsto:" carries no recipient, so the user picks one; the text goes in the
            // "sms_body" extra.
            val smsIntent = Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("smsto:")
            )
            smsIntent.putExtra("sms_body", content)
            return launchIntent(
                activity,
                smsIntent,
                cjsi,
                resultJson
            )
        }

        // Channels 6 through 9 all share by email.
        6, 7, 8, 9 -> {//Email
            val emailIntent = Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:")
            )
            emailIntent.putExtra(Intent.EXTRA_TEXT, content)
            return launchIntent(
                activity,
                emailIntent,
                cjsi,
                resultJson
            )
        }

        10 -> {//Facebook
            intent.setPackage("com.facebook.katana")
            intent.putExtra(Intent.EXTRA_TEXT, link)
            if (!launchIntent(
                    activity,
                    intent,
                    cjsi,
                    resultJson
                )
            ) {
                intent.setPackage("com.facebook.lite")
                return launchIntent(
                    activity,
                    intent,
                    cjsi,
                    resultJson
                )
            } else {
                return true
            }
        }

        11 -> {//Twitter
            intent.setPackage("com.twitter.android")
            intent.putExtra(Intent.EXTRA_TEXT, content)
            return launchIntent(activity, intent, cjsi, resultJson)
        }

        12 -> {//Copy Link
            content.copy()
            // Copying is treated as done at once and reported with status 0.
            cjsi.loadListener?.onShareResult(resultJson.toString())
            return true
        }

        13 -> {//Browser
            activity.openBrowser(link)
            // Status 2 marks a browser open. The result of openBrowser isn't checked, so this case
            // always returns true.
            resultJson.put("status", 2)
            cjsi.loadListener?.onShareResult(resultJson.toString())
            return true
        }

        else -> {
            return false
        }
    }
}

/**
 * Resolving first with MATCH_DEFAULT_ONLY makes a missing app return false instead of throwing. A
 * failed start also returns false, so the caller can try its fallback.
 */
private fun launchIntent(
    activity: BaseRewardAdActivity<*>,
    intent: Intent,
    cjsi: CustomJavaScriptInterface,
    resultJson: JSONObject,
    notifyListener: Boolean = true
): Boolean {
    val pm = activity.packageManager
    if (pm?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        try {
            activity.start(intent)
            if (notifyListener) {
                // The listener hears only about launches that started without throwing.
                cjsi.loadListener?.onShareResult(resultJson.toString())
            }
            return true
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }
    return false
}
