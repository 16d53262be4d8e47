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

    /**
     * The device id sent with every log and request; set once, on first use.
     */
    var udid: String
        get() = read("openudid", "")
        set(value) = write("openudid", value)

    // The signed-in account as the login stores it; "0" and "" while signed out.

    var token: String
        get() = read("token", "")
        set(value) = write("token", value)

    var userId: String
        get() = read("user_id", "0")
        set(value) = write("user_id", value)

    var userName: String
        get() = read("username", "")
        set(value) = write("username", value)

    var userEmail: String
        get() = read("userEmail", "")
        set(value) = write("userEmail", value)

    var loginType: Int
        get() = read("login_type", 0)
        set(value) = write("login_type", value)

    /**
     * The user's gender as given in the profile; 0 while not given.
     */
    var userGender: Int
        get() = read("userSex", 0)
        set(value) = write("userSex", value)

    var country: String
        get() = read("country", "")
        set(value) = write("country", value)

    var city: String
        get() = read("city", "")
        set(value) = write("city", value)

    /**
     * The reading preference: 1 male, 2 female, 3 not given.
     */
    var gender: Int
        get() = read("gender", 3)
        set(value) = write("gender", value)

    /**
     * The birth date in milliseconds; the default (1900) means not given.
     */
    var userBirth: Long
        get() = read("userBirth", -2209104343000L)
        set(value) = write("userBirth", value)

    fun applyChanges() {
        editor.apply()
    }
}
