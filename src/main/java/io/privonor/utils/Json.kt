package io.privonor.utils

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** Writes [value] as JSON with the adapter that [joshi] has for [type]. */
fun toJson(joshi: Moshi, type: Type, value: Any?): String = joshi.adapter<Any>(type).toJson(value)
