package com.elnonix.manga.libbase.model

/**
 * Reads json as a T with the app's Moshi. Throws when the text is not a T, and when it is the
 * JSON text null.
 */
inline fun <reified T> fromJson(json: String): T {
    return GsonUtil.getMoshi().adapter(T::class.java).fromJson(json)
        ?: throw com.squareup.moshi.JsonDataException("null for ${T::class.java.simpleName}")
}
