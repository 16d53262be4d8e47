package app.lib.core.base.util

import app.lib.core.base.config.StoragePaths
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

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

    /** Keeps [record] for a later send: one new file under the pit folder, its name starting with [kind]. */
    fun save(record: JSONObject, kind: String) {
        val dir = File(StoragePaths.pitInfo)
        dir.mkdirs()
        File(dir, kind + "_" + System.nanoTime()).writeText(record.toString())
    }
}
