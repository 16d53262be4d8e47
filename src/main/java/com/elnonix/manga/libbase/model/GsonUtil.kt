package com.elnonix.manga.libbase.model

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers

val moshi: Moshi by lazy {
    Moshi.Builder()
        .build()
}

/**
 * The app's JSON tools.
 */
object GsonUtil {
    /**
     * The one Moshi instance of the app. Models marked @JsonClass(generateAdapter = true) are read
     * by their generated <Model>JsonAdapter.
     */
    fun getMoshi(): Moshi = moshi
}

/**
 * Serializes as Map<String, Any> on the IO dispatcher. Any failure except cancellation is logged
 * and yields an empty string.
 */
suspend fun toMapJson(data: Map<String, Any>): String = withContext(Dispatchers.IO) {
    runCatching {
        moshi.adapter<Any>(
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
suspend fun HashMap<*, *>.toMapJson(): String = withContext(AppDispatchers.background) {
    try {
        Gson().toJson(this@toMapJson)
    } catch (e: Exception) {
        ""
    }
}
