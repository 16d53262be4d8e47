package app.comic.reader.base.prefs

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref

/** Whether the services-exception notice was shown (the key AppSettings keeps it under). */
object ExceptionPreferences {
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    var serviceExceptionShowed: Boolean by BooleanPref("serviceExceptionShowed", false)
}
