package unnamed

import kotlin.reflect.KProperty

/**
 * A Boolean stored in ServerPrefs' preferences under key. Reads are cached after the first one; a
 * write goes into ServerPrefs' shared editor and reaches disk when that editor is applied.
 */
class PrefBoolean(private val key: String, private val defaultValue: Boolean = false) {
    private var cached: Boolean? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return cached ?: ServerPrefs.sharedPreferences.getBoolean(key, defaultValue).also { cached = it }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        ServerPrefs.prefsEditor.putBoolean(key, value)
        cached = value
    }
}
