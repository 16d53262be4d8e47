package unnamed

import kotlin.reflect.KProperty

/**
 * A String stored in ServerPrefs' preferences under key. Reads are cached after the first one; a
 * write goes into ServerPrefs' shared editor and reaches disk when that editor is applied.
 */
class PrefString(private val key: String, private val defaultValue: String) {
    private var cached: String? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return cached ?: ServerPrefs.sharedPreferences.getString(key, defaultValue) ?: defaultValue.also { cached = it }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        ServerPrefs.prefsEditor.putString(key, value)
        cached = value
    }
}
