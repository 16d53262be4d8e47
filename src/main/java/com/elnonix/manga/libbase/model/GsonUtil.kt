package com.elnonix.manga.libbase.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.squareup.moshi.Types

/** The app's one Moshi; the generated *JsonAdapter classes beside the models do the work. */
val moshi: Moshi by lazy {
    Moshi.Builder()
        .build()
}

/**
 * The JSON parsers the screens share: [moshi] for the models, a plain [gson] for the few replies
 * parsed with Gson. Callers reach the Moshi under several names (moshi, getMoshi, getParser …);
 * all are the one instance.
 */
object GsonUtil {

    @get:JvmName("moshi")
    val moshi: Moshi
        get() = com.elnonix.manga.libbase.model.moshi

    @JvmStatic fun getMoshi(): Moshi = moshi
    @JvmStatic fun getParser(): Moshi = moshi
    @JvmStatic fun getMoshiWithoutUnderscore(): Moshi = moshi

    /** The Moshi instance, for the callers that parse with adapter() under this name. */
    @JvmStatic fun getGson(): Moshi = moshi

    @get:JvmName("gson")
    val gson: Gson by lazy { Gson() }

    /**
     * Parses [json] as T with the app's Moshi; a null result or malformed JSON throws (a
     * JsonDataException or the parser's IOException).
     */
    inline fun <reified T> fromJson(json: String?): T {
        val type = object : TypeToken<T>() {}.type
        return moshi.adapter<T>(type).fromJson(json ?: "null")
            ?: throw JsonDataException("No value in JSON for ${T::class.java.name}")
    }

    /** [value] as JSON; maps, lists, strings, numbers and the models by their runtime class. */
    @JvmStatic
    fun toJson(value: Any?): String = moshi.adapter(Any::class.java).toJson(value)
}

/**
 * Serializes as Map<String, Any> on the IO dispatcher. Any failure except cancellation is logged
 * and yields an empty string.
 */
suspend fun toMapJson(data: Map<String, Any>): String = withContext(Dispatchers.IO) {
    runCatching {
        GsonUtil.getMoshi().adapter<Any>(
            Types.newParameterizedType(
                Map::class.java, String::class.java, Any::class.java
            )
        ).toJson(data)
    }.getOrElse {
        if (it is CancellationException) {
            throw it
        }
        it.printStackTrace()
        null
    } ?: ""
}

/**
 * This runs on the background dispatcher. Any exception yields an empty string instead of
 * propagating.
 */
suspend fun HashMap<*, *>.toMapJson(): String = withContext(Dispatchers.Default) {
    try {
        Gson().toJson(this@toMapJson)
    } catch (e: Exception) {
        ""
    }
}
