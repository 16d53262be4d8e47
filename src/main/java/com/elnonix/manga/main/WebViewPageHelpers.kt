package com.elnonix.manga.main

import java.util.concurrent.CancellationException

import unnamed.EventLogger
import unnamed.FormatUtil

internal suspend fun logCurrentUrl(url: String) =
    try {
        EventLogger.getInstance().setCustomKey("CurrentUrl", "${FormatUtil.formatTime(System.currentTimeMillis())}: $url")
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }

internal suspend fun finishActivity(activity: WebViewActivity) =
    activity.finish()
