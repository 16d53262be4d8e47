package com.elnonix.manga.libbase.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The app's HTTP client. One OkHttpClient serves the API calls (HttpRequest) and the image
 * pipeline.
 */
class ApiClient private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .build()

    fun getClient(): OkHttpClient = client

    /**
     * Cancels the queued and running calls sent with tag.
     */
    fun cancel(tag: String) {
        val dispatcher = client.dispatcher
        (dispatcher.queuedCalls() + dispatcher.runningCalls())
            .filter { it.request().tag(String::class.java) == tag }
            .forEach { it.cancel() }
    }

    companion object {
        private val holder by lazy { ApiClient() }

        @JvmStatic
        fun getInstance(): ApiClient = holder

        @get:JvmName("instanceValue")
        val instance: ApiClient
            get() = holder
    }
}
