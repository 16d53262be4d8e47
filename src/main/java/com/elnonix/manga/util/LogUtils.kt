package com.elnonix.manga.util

import android.util.Log

/** Debug log lines of the older screens (Logcat, debug level). */
object LogUtils {
    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun debug(tag: String, message: String?) = log(tag, message)
}
