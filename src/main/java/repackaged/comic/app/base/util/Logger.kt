package repackaged.comic.app.base.util

import android.util.Log

/** Debug lines to the system log under [tag]. */
object Logger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
