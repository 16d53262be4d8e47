package unnamed

import com.elnonix.manga.libbase.model.GsonUtil
import com.google.gson.Gson

/** JSON parsing of the mall and featured loads: the app's Moshi ([GsonUtil]) and its plain Gson. */
object GsonUtils {

    @JvmStatic
    val gson: Gson
        get() = GsonUtil.gson

    /** [json] as [type] with the app's Moshi; a null result or malformed JSON throws. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T =
        GsonUtil.moshi.adapter(type).fromJson(json ?: "null")
            ?: throw com.squareup.moshi.JsonDataException("No value in JSON for ${type.name}")

    inline fun <reified T> fromJson(json: String?): T = GsonUtil.fromJson(json)
}
