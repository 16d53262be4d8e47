package app.comic.reader.base.util

import unnamed.AppPrefs

/** The content language the user chose (AppPrefs.language). */
object LanguageUtil {
    @JvmStatic
    fun getLanguage(): Int = AppPrefs.language
}
