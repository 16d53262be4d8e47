package com.elnonix.manga.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers

import unnamed.FormatUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal suspend fun logCurrentUrl(url: String) =
    try {
        FirebaseCrashlytics.getInstance().setCustomKey("CurrentUrl", "${FormatUtil.formatTime(System.currentTimeMillis())}: $url")
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }

internal suspend fun finishActivity(activity: WebViewActivity) =
    activity.finish()

/** A page finished loading: its address goes into the crash reports' keys, off the main thread. */
fun launchLogCurrentUrl(activity: WebViewActivity, url: String?) {
    activity.launch(Dispatchers.IO) { logCurrentUrl(url ?: "") }
}

/** The page's renderer died: the screen closes (on the main thread) instead of the app. */
fun launchFinish(activity: WebViewActivity) {
    activity.launch(Dispatchers.Main) { finishActivity(activity) }
}
