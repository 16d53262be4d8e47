package ua

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken

/**
 * The app's shared Gson instances: [gson] for server answers and stored JSON, [loose] that also
 * takes JSON outside the strict grammar (unquoted names, single quotes, comments).
 */
object GsonHolder {

    @JvmField
    val gson: Gson = Gson()

    @JvmField
    val loose: Gson = GsonBuilder().setStrictness(Strictness.LENIENT).create()

    @JvmStatic
    val instance: Gson
        get() = gson

    /** [json] read as a [T] (generic types keep their type arguments). */
    inline fun <reified T> fromJson(json: String?): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

    inline fun <reified T> loadJson(json: String?): T = fromJson(json)

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
