package com.elnonix.manga.main

import java.util.concurrent.CancellationException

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
