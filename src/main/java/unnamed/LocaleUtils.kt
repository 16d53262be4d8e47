package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * Maps between the app language index kept in AppPrefs.language and the Locale the app shows.
 * Index 1 is Indonesian ("in", "ID"), 5 French, 6 Portuguese, 7 Spanish; 0, the retired 2 to 4
 * and any other value give English.
 */
object LocaleUtils {

    /**
     * The index for the first system locale: "in" or "id" gives 1, French 5, Portuguese in Brazil
     * 6 and Spanish 7. For example, pt-BR gives 6, while pt-PT and any other locale give 0.
     */
    fun getDefaultAppType(): Int {
        val locale: Locale? = Resources.getSystem().configuration.locales.get(0)
        return when (locale?.language) {
            "in", "id" -> 1
            Locale.FRENCH.language -> 5
            "pt" -> if (locale.country == "BR") 6 else 0
            "es" -> 7
            else -> 0
        }
    }

    /**
     * The Locale for the stored index; a negative (unset) index counts as 0.
     */
    fun getLocale(): Locale {
        return when (if (AppPrefs.language < 0) 0 else AppPrefs.language) {
            1 -> Locale("in", "ID")
            5 -> Locale.FRENCH
            6 -> Locale("pt", "")
            7 -> Locale("es", "")
            else -> Locale.ENGLISH
        }
    }

    fun getLanguageTag(): String = getLocale().toLanguageTag()

    /**
     * A context that shows the app's chosen locale with font scale forced to 1.0, so the system
     * font size setting is ignored. It also replaces the process-wide default LocaleList.
     */
    fun attachLocale(context: Context): Context {
        // Works on a copy so the context's current configuration object stays untouched.
        val configuration = Configuration(context.resources.configuration)
        configuration.fontScale = 1.0f
        val localeList = LocaleList(getLocale())
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        return context.createConfigurationContext(configuration)
    }
}
