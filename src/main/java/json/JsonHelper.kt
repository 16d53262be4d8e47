package json

import com.elnonix.manga.libbase.model.GsonUtil
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import org.json.JSONObject
import ua.GsonHolder

/**
 * JSON for the screens: the app's one Moshi ([moshi], also [parser] and [jsonParser]), which reads
 * the models through their generated adapters, and the app's Gson ([gson]) for the replies parsed
 * with Gson.
 */
object JsonHelper {

    @JvmStatic
    val moshi: Moshi
        get() = GsonUtil.moshi

    @JvmStatic
    val parser: Moshi
        get() = moshi

    @JvmStatic
    val jsonParser: Moshi
        get() = moshi

    @JvmStatic
    val gson: Gson
        get() = GsonHolder.gson

    /** [json] read as a [T] with [moshi]; see com.elnonix.manga.libbase.model.fromJson. */
    inline fun <reified T> fromJson(json: String?): T = com.elnonix.manga.libbase.model.fromJson(json)

    inline fun <reified T> parse(json: String?): T = fromJson(json)

    inline fun <reified T> json2Bean(json: String?): T = fromJson(json)

    /** [value] as JSON, written by [gson] (maps, lists and any model object). */
    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** The number under [key], or null when the key is absent or JSON null. */
    @JvmStatic
    fun optFloatOrNull(json: JSONObject, key: String): Float? {
        if (!json.has(key) || json.isNull(key)) return null
        val value = json.optDouble(key)
        return if (value.isNaN()) null else value.toFloat()
    }

    /**
     * Type holders: a subclass such as `class X : TypeReference<List<Feedback>>()` keeps
     * List<Feedback> as its generic superclass's argument for the parser.
     */
    abstract class TypeReference<T>

    abstract class TypeToken<T>

    abstract class GenericType<T>

    abstract class TypeRef<T>
}
