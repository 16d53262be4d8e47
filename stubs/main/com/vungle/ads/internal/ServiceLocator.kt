package com.vungle.ads.internal

import android.content.Context
import com.vungle.ads.internal.network.r
import com.vungle.ads.internal.platform.f
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the Vungle Ads SDK's service locator (the SDK is not served): one locator per
 * application context, which makes each known service once, on first request, and hands out that
 * same object afterwards.
 */
class ServiceLocator private constructor(private val context: Context) {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(type: Class<T>): T = services.getOrPut(type) {
        when (type) {
            f::class.java -> f(context)
            r::class.java -> r(context)
            else -> throw IllegalArgumentException("Unknown service: ${type.name}")
        }
    } as T

    companion object {
        @Volatile private var instance: ServiceLocator? = null

        fun getInstance(context: Context): ServiceLocator =
            instance ?: synchronized(this) {
                instance ?: ServiceLocator(context.applicationContext ?: context).also { instance = it }
            }
    }
}
