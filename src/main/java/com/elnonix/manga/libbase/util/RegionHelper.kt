package com.elnonix.manga.libbase.util

import com.elnonix.manga.libbase.constant.PrefsStore
import java.util.Locale

/**
 * The app's content region: the language version the user reads (saved as "language" in the
 * settings file, -1 until chosen, which counts as 0). 0 is English, 1 Indonesian, 5 French,
 * 6 Portuguese, 7 Spanish; the other versions use English texts.
 */
object RegionHelper {

    /** The region index (0 while none is chosen). */
    @JvmStatic
    fun getRegion(): Int = PrefsStore.preferences.getInt("language", -1).coerceAtLeast(0)

    @JvmStatic fun region(): Int = getRegion()
    @JvmStatic fun regionId(): Int = getRegion()
    @JvmStatic fun getCurrentRegion(): Int = getRegion()
    @JvmStatic fun currentRegion(): Int = getRegion()
    @JvmStatic fun code(): Int = getRegion()
    @JvmStatic fun getLanguage(): Int = getRegion()
    @JvmStatic fun language(): Int = getRegion()
    @JvmStatic fun getAppLanguage(): Int = getRegion()
    @JvmStatic fun languageType(): Int = getRegion()

    /** The locale the region's dates and numbers are written in. */
    @JvmStatic
    val locale: Locale
        get() = when (getRegion()) {
            1 -> Locale("in", "ID")
            5 -> Locale.FRENCH
            6 -> Locale("pt", "")
            7 -> Locale("es", "")
            else -> Locale.ENGLISH
        }

    /** The country the server placed the user in ("" until it has). */
    @JvmStatic
    val countryCode: String
        get() = PrefsStore.preferences.getString("country", "") ?: ""
}
