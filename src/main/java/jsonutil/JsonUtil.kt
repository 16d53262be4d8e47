package jsonutil

import com.google.gson.Gson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * JSON for the app's models: Moshi with the models' generated adapters ([moshi]), Gson for the
 * older screens ([gson]), and Moshi's helpers that the generated adapters call.
 */
object JsonUtil {

    @JvmStatic
    val moshi: Moshi by lazy { Moshi.Builder().build() }

    @JvmStatic
    val gson: Gson
        get() = ua.GsonHolder.gson

    /** Fills the last parameter of the synthetic default-arguments constructors. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*>? = Util.DEFAULT_CONSTRUCTOR_MARKER

    @JvmField
    val CONSTRUCTOR_MARKER: Class<*>? = Util.DEFAULT_CONSTRUCTOR_MARKER

    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    /** [json] read as a [T] (generic types keep their arguments); a JSON null is an error. */
    inline fun <reified T> fromJson(json: String): T = fromJson(json, object : TypeToken<T>() {}.type)

    inline fun <reified T> parseJson(json: String): T = fromJson(json)

    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T =
        moshi.adapter<T>(type).fromJson(json) ?: throw JsonDataException("JSON null where a value was expected")

    /** [value] as JSON, each part written by the adapter of its own class. */
    @JvmStatic
    fun toJson(value: Any?): String = moshi.adapter(Any::class.java).toJson(value)

    /**
     * Subclassed anonymously to keep a generic type at run time: the subclass's generic superclass
     * holds it, and [type] reads it back.
     */
    abstract class TypeToken<T> {
        val type: Type
            get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    /** The same capture under the name other adapters use. */
    abstract class TypeCapture<T> : TypeToken<T>()
}
