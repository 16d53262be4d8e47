/*
 * Exposes one shared Moshi instance, named retrofit, that adds reflection-based Kotlin adapter
 * support.
 */
package com.beldelio.eventlog

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object ApiClientHolder {
    val retrofit: Moshi = Moshi.Builder().apply {
        add(KotlinJsonAdapterFactory())
    }.build()

    abstract class GenericType<T>
}
