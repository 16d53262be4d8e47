package com.elnonix.manga.libbase.model

import com.google.gson.reflect.TypeToken

/** [value] as JSON by the app's Moshi, with its full type T (element types of lists kept). */
inline fun <reified T> toJson(value: T): String =
    moshi.adapter<T>(object : TypeToken<T>() {}.type).toJson(value)
