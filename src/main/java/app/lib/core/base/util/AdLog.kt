package app.lib.core.base.util

import android.util.Log

/**
 * Logcat output of the ad and sign-in flows. Several message parts are joined with " | ".
 */
object AdLog {

    private fun join(parts: Array<out Any?>): String = parts.joinToString(" | ")

    @JvmStatic
    fun d(tag: String, vararg message: Any?) {
        Log.d(tag, join(message))
    }

    @JvmStatic
    fun log(tag: String, vararg message: Any?) {
        Log.i(tag, join(message))
    }

    @JvmStatic
    fun debug(tag: String, vararg message: Any?) = d(tag, *message)

    @JvmStatic
    fun info(tag: String, vararg message: Any?) = log(tag, *message)

    @JvmStatic
    fun error(tag: String, vararg message: Any?) {
        Log.e(tag, join(message))
    }
}
