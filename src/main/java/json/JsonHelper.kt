package json

import org.json.JSONObject

/** Helpers for reading JSON. */
object JsonHelper {
    /** The number under [key] as a Float, or null when the key is absent, null or not a number. */
    @JvmStatic
    fun optFloatOrNull(json: JSONObject, key: String): Float? {
        if (!json.has(key) || json.isNull(key)) return null
        return json.optDouble(key).takeIf { !it.isNaN() }?.toFloat()
    }
}
