package prefs

import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.PrefsStore

/**
 * Reading-time values the task list checks: the reading time summed so far (AppConfig's
 * "read_time") and the day it was counted on.
 */
object ReadPrefs {
    val readTime: Long
        get() = AppConfig.readTime

    var readDate: Long by PrefsStore.LongPref("read_date", 0L)
}
