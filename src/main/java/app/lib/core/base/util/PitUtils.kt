package app.lib.core.base.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * The pit files: records kept on disk until a background job sends them, one JSON object a line.
 */
object PitUtils {

    /** The records of a pit file as one array; lines that are not a JSON object are skipped. */
    fun parseArray(text: String): JSONArray {
        val array = JSONArray()
        text.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.forEach { line ->
            try {
                array.put(JSONObject(line))
            } catch (e: Exception) {
                AdLog.d("PitUtils", "skipped line", e.message)
            }
        }
        return array
    }
}
