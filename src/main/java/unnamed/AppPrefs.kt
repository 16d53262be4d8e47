package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.elnonix.manga.libbase.BaseApp

/**
 * The app's own settings in the "constant" preferences file, the file and keys that AppSettings
 * reads too, so both see the same stored values. Writes go into one shared editor and reach disk
 * when applyChanges() runs.
 */
object AppPrefs {
    val prefs: SharedPreferences by lazy {
        BaseApp.getInstance().getSharedPreferences("constant", Context.MODE_PRIVATE)
    }

    val editor: SharedPreferences.Editor by lazy { prefs.edit() }

    private val cache = HashMap<String, Any>()

    private inline fun <reified T : Any> read(key: String, default: T): T {
        cache[key]?.let { return it as T }
        return when (default) {
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            else -> prefs.getString(key, default as String)
        } as T
    }

    private fun write(key: String, value: Any) {
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value as String)
        }
        cache[key] = value
    }

    /**
     * The app language index: 0 English, 1 Indonesian, 5 French, 6 Portuguese, 7 Spanish; -1
     * while none was chosen.
     */
    var language: Int
        get() = read("language", -1)
        set(value) = write("language", value)

    /**
     * An AppCompatDelegate night mode; -1 follows the system.
     */
    var nightMode: Int
        get() = read("nightMode", -1)
        set(value) = write("nightMode", value)

    /**
     * True until the first launch is over. Each write also stamps the install time.
     */
    var isFirst: Boolean
        get() = read("isFirst", true)
        set(value) {
            write("isFirst", value)
            installTime = System.currentTimeMillis()
        }

    var installTime: Long
        get() = read("install_time", 0L)
        set(value) = write("install_time", value)

    /**
     * The user's pay type as the event log reports it.
     */
    var userPayType: Int
        get() = read("user_type", 0)
        set(value) = write("user_type", value)

    fun applyChanges() {
        editor.apply()
    }
}
