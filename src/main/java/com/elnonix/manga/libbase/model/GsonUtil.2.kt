package com.elnonix.manga.libbase.model

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext

val moshi: Moshi by lazy {
    Moshi.Builder()
        .build()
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
