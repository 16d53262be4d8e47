package app.comic.reader.base.prefs

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppContext

/**
 * One content language's start data from api/new/base/init, in its own settings file: the config
 * version it was fetched for, the CPM ad whose cover is in hand, the begin page and the start data.
 */
open class InitStore(private val file: String) {
    private val prefs: SharedPreferences
        get() = AppContext.get().getSharedPreferences(file, Context.MODE_PRIVATE)

    var initVersion: Int
        get() = prefs.getInt("init_version", 0)
        set(value) = prefs.edit().putInt("init_version", value).apply()

    var displayAdServiceId: String
        get() = prefs.getString("display_ad_service_id", "") ?: ""
        set(value) = prefs.edit().putString("display_ad_service_id", value).apply()

    var beginPage: String
        get() = prefs.getString("begin_page", "") ?: ""
        set(value) = prefs.edit().putString("begin_page", value).apply()

    var startPageInfo: String
        get() = prefs.getString("start_page_info", "") ?: ""
        set(value) = prefs.edit().putString("start_page_info", value).apply()

    /** Forgets the begin page and the start data; the config version and the CPM id stay. */
    fun clear() {
        prefs.edit().remove("begin_page").remove("start_page_info").apply()
    }
}
