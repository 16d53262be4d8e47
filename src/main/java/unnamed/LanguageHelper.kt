package unnamed

import com.elnonix.manga.libbase.util.RegionHelper

/**
 * The content language versions by index (0 English, 1 Indonesian, 5 French, 6 Portuguese,
 * 7 Spanish; the retired 2 to 4 read as English), as the app language and the content language
 * setting hold them.
 */
object LanguageHelper {

    /** The app's language version (the region; 0 while none is chosen). */
    @JvmStatic
    fun getAppLanguageIndex(): Int = RegionHelper.getAppLanguage()

    /** The content language setting (AppSettings.language; an unset -1 counts as 0). */
    @JvmStatic
    fun getLanguageIndex(): Int = AppSettings.language.coerceAtLeast(0)

    /** The language's own name for [index], as the language list shows it. */
    @JvmStatic
    fun getLanguageName(index: Int): String = when (index) {
        1 -> "Bahasa Indonesia"
        5 -> "Français"
        6 -> "Português"
        7 -> "Español"
        else -> "English"
    }
}
