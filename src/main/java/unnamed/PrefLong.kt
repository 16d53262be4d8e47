package unnamed

import kotlin.reflect.KProperty

/**
 * A Long stored in ServerPrefs' preferences under key. Reads are cached after the first one; a
 * write goes into ServerPrefs' shared editor and reaches disk when that editor is applied.
 */
class PrefLong(private val key: String, private val defaultValue: Long = 0L) {
    private var cached: Long? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        return cached ?: ServerPrefs.sharedPreferences.getLong(key, defaultValue).also { cached = it }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        ServerPrefs.prefsEditor.putLong(key, value)
        cached = value
    }
}
