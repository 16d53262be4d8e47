package unnamed

import androidx.datastore.preferences.core.Preferences

/** Clamping, index ranges and typed preference reads used by the list and download screens. */
object MathUtil {

    /** value limited to min..max, e.g. a progress fraction to 0..1. */
    @JvmStatic
    fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** start up to, not including, end. */
    @JvmStatic
    fun until(start: Int, end: Int): IntRange = start until end

    @JvmStatic
    fun range(start: Int, end: Int): IntRange = start until end

    /** The stored value of key, or default when it is not set. */
    @JvmStatic
    fun <T> get(preferences: Preferences, key: Preferences.Key<T>, default: T): T = preferences[key] ?: default
}
