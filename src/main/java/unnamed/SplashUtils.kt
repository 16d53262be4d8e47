package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * The operations splash ("begin page") that api/new/base/init hands out, kept per content
 * language in that language's server settings file: language 0 in ServerPrefs' file, 1 (id) in
 * "server_id", 5 (fr) in "server_fr", 6 (pt) in "server_pt", 7 (es) in "server_es". MainActivity
 * shows the stored cover of the current language at launch; its file lies in [coverDir].
 */
object SplashUtils {

    /** The store of the current content language (a negative language counts as 0). */
    @JvmStatic
    fun current(): Store = forLanguage(if (AppPrefs.language < 0) 0 else AppPrefs.language)

    @JvmStatic
    fun forLanguage(language: Int): Store = Store(
        when (language) {
            1 -> "server_id"
            5 -> "server_fr"
            6 -> "server_pt"
            7 -> "server_es"
            else -> BuildConfig.PREFS_NAME
        }
    )

    /** The link content of the current language's splash; blank when there is none to show. */
    @JvmStatic
    fun linkContent(): String = current().splashCover

    /** Where the downloaded splash covers are kept (one file per cover, named by its URL's hash). */
    @JvmStatic
    fun coverDir(): String = File(AppContext.get().filesDir, "splash").path

    /**
     * One language's splash settings, under the keys the server settings files use for them.
     * Writes are applied at once.
     */
    class Store(private val file: String) {
        private val prefs: SharedPreferences
            get() = AppContext.get().getSharedPreferences(file, Context.MODE_PRIVATE)

        /** The cover URL of the stored splash; blank when none is stored. */
        var splashCover: String
            get() = prefs.getString("splash_link_content", "") ?: ""
            set(value) = prefs.edit().putString("splash_link_content", value).apply()

        /** The downloaded cover's file name in [coverDir]. */
        var splashCoverFile: String
            get() = prefs.getString("splash_link_file", "") ?: ""
            set(value) = prefs.edit().putString("splash_link_file", value).apply()

        /** The content type a tap on the splash opens; -1 for none. */
        var splashActionType: Int
            get() = prefs.getInt("splash_action_type", -1)
            set(value) = prefs.edit().putInt("splash_action_type", value).apply()

        /** The value of that content (a comic id, a URL …). */
        var splashActionVal: String
            get() = prefs.getString("splash_action_val", "") ?: ""
            set(value) = prefs.edit().putString("splash_action_val", value).apply()

        var splashId: String
            get() = prefs.getString("splash_id", "0") ?: "0"
            set(value) = prefs.edit().putString("splash_id", value).apply()

        /** The id of the splash last shown, sent back with the next start data request. */
        var lastShowSplashId: String
            get() = prefs.getString("last_show_splash_id", "0") ?: "0"
            set(value) = prefs.edit().putString("last_show_splash_id", value).apply()

        /** Forgets the stored splash, so none is shown until the server gives another. */
        fun clear() {
            prefs.edit()
                .putString("splash_link_content", "")
                .putString("splash_link_file", "")
                .putInt("splash_action_type", -1)
                .putString("splash_action_val", "")
                .putString("splash_id", "0")
                .apply()
        }
    }
}
