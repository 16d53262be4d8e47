package com.elnonix.manga.libbase.util

import android.util.Log

/**
 * Logcat under a tag, by level; the names the screens use map to d, i, w and e. Also the book
 * parameters the list screens log with: "p14=<id>|||p16=<name>|||p18=comics".
 */
object LogUtil {

    @JvmStatic fun d(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun debug(tag: String, message: String) = d(tag, message)
    @JvmStatic fun log(tag: String, message: String) = d(tag, message)

    @JvmStatic fun i(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun info(tag: String, message: String) = i(tag, message)

    @JvmStatic fun w(tag: String, message: String) { Log.w(tag, message) }

    /** A warning built from [format] and its arguments (String.format). */
    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) = w(tag, String.format(format, *args))

    @JvmStatic fun e(tag: String, message: String) { Log.e(tag, message) }
    @JvmStatic fun error(tag: String, message: String) = e(tag, message)
    @JvmStatic fun error(tag: String, error: Throwable) { Log.e(tag, error.message, error) }
    @JvmStatic fun logError(tag: String, error: Throwable) = error(tag, error)

    /** "p14=<id>|||p16=<name>|||p18=comics": the book an event is about. */
    @JvmStatic
    fun buildMangaParams(id: Any?, name: String?): String = "p14=$id|||p16=${name ?: ""}|||p18=comics"

    @JvmStatic
    fun buildEventParams(id: Any?, name: String?): String = buildMangaParams(id, name)
}
