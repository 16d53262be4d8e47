package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonDataException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * [json] read as a [T] with the app's Moshi ([moshi]); generic types keep their arguments, so
 * fromJson<List<ModelChapter>>(json) gives ModelChapter items. Malformed JSON throws (the parser's
 * IOException or a JsonDataException), and so does JSON that reads as null: "null" or a null
 * string.
 */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> fromJson(json: String?): T =
    moshi.adapter<T>(typeOf<T>().javaType).fromJson(json ?: "null")
        ?: throw JsonDataException("No value in JSON for ${typeOf<T>()}")

/** The receiver read as a [T]; see [fromJson]. */
@JvmName("parseJson")
inline fun <reified T> String.fromJson(): T = fromJson<T>(this)
