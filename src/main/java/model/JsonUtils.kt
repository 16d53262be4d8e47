package model

import com.elnonix.manga.libbase.model.GsonUtil
import com.google.gson.Gson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import ua.GsonHolder

/**
 * JSON helpers of the regress, invite and message screens and of a few generated adapters: the
 * app's one [moshi] and [gson], reading with an explicit [Type], and the adapters' error helpers.
 */
object JsonUtils {

    @JvmStatic
    val moshi: Moshi
        get() = GsonUtil.moshi

    @JvmStatic
    val gson: Gson
        get() = GsonHolder.gson

    /** Marker class the generated adapters pass to Kotlin's synthetic default constructors. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = Util.DEFAULT_CONSTRUCTOR_MARKER!!

    /** [json] read as [type] with [moshi]; JSON that reads as null throws. */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T =
        moshi.adapter<T>(type).fromJson(json ?: "null") ?: throw JsonDataException("No value in JSON for $type")

    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    /** Type holder: a subclass keeps its type argument in its generic superclass. */
    abstract class TypeToken<T>
}
