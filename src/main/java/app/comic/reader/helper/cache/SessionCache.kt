package app.comic.reader.helper.cache

import unnamed.DailyFreeCache

/** The process-wide caches of the signed-in session (DailyFreeCache), emptied at each init. */
object SessionCache {
    @JvmStatic
    fun clear() {
        DailyFreeCache.instance.clearAll()
    }
}
