package unnamed

import kotlin.reflect.KProperty

/**
 * A Int stored in ServerPrefs' preferences under key. Reads are cached after the first one; a
 * write goes into ServerPrefs' shared editor and reaches disk when that editor is applied.
 */
class PrefInt(private val key: String, private val defaultValue: Int) {
    private var cached: Int? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return cached ?: ServerPrefs.sharedPreferences.getInt(key, defaultValue).also { cached = it }
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        ServerPrefs.prefsEditor.putInt(key, value)
        cached = value
    }
}
