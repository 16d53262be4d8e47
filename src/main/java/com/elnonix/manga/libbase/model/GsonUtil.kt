package com.elnonix.manga.libbase.model

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.squareup.moshi.Types

/**
 * Serializes as Map<String, Any> on the IO dispatcher. Any failure except cancellation is logged
 * and yields an empty string.
 */
suspend fun toMapJson(data: Map<String, Any>): String = withContext(Dispatchers.IO) {
    runCatching {
        getMoshi().adapter<Any>(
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
