package io.privonor.johttp

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.Time
import io.privonor.utils.joshi.TimeJsonAdapter
import io.privonor.utils.seconds

/**
 * The SDK's HTTP client: makes [Call]s for [Request]s, resolves their paths against [baseUrl],
 * runs them on [executor] through the request and response interceptors, and decodes JSON bodies
 * with [joshi].
 */
class JoHttp private constructor(
    val executor: JoExecutorScope,
    val baseUrl: BaseUrl?,
    val joshi: Moshi,
    val defaultTimeout: Time,
    val curlLoggingEnabled: Boolean,
    internal val requestSteps: List<RequestStep>,
    internal val responseSteps: List<ResponseStep>,
) {
    /** A call that sends [request] and decodes the body to [responseType] (String and Unit skip JSON). */
    fun <T : Any> newCall(request: Request, responseType: Class<T>): Call<T> = Call(this, request, responseType)

    inline fun <reified T : Any> newCall(request: Request): Call<T> = newCall(request, T::class.java)

    class Builder(private val executor: JoExecutorScope) {
        private var baseUrl: BaseUrl? = null
        private var joshi: Moshi? = null
        private var defaultTimeout: Time = 30L.seconds()
        private var curlLogging = false
        private val requestSteps = mutableListOf<RequestStep>()
        private val responseSteps = mutableListOf<ResponseStep>()

        /** Paths of requests are resolved against [url]; absolute request URLs are kept. */
        fun baseUrl(url: String) = apply { baseUrl = BaseUrl(url) }

        fun joshi(joshi: Moshi) = apply { this.joshi = joshi }

        /** Connect and read timeout of requests that set none, and bound of the request pipeline. */
        fun defaultTimeout(timeout: Time) = apply { defaultTimeout = timeout }

        /** Logs each request as a curl command (to Logcat, tag "Johttp"). */
        fun curlLogging(enabled: Boolean) = apply { curlLogging = enabled }

        fun addRequestInterceptor(interceptor: RequestInterceptor) = apply { requestSteps += SyncRequestStep(interceptor) }

        fun addRequestInterceptor(interceptor: AsyncRequestInterceptor, timeout: Time) =
            apply { requestSteps += AsyncRequestStep(interceptor, timeout) }

        fun addResponseInterceptor(interceptor: ResponseInterceptor) = apply { responseSteps += SyncResponseStep(interceptor) }

        fun addResponseInterceptor(interceptor: AsyncResponseInterceptor, timeout: Time) =
            apply { responseSteps += AsyncResponseStep(interceptor, timeout) }

        fun build() = JoHttp(
            executor,
            baseUrl,
            joshi ?: defaultJoshi,
            defaultTimeout,
            curlLogging,
            requestSteps.toList(),
            responseSteps.toList(),
        )
    }

    companion object {
        /** JSON of the SDK's models: generated adapters, [Time] as milliseconds, Kotlin classes by reflection. */
        val defaultJoshi: Moshi by lazy {
            Moshi.Builder()
                .add(Time::class.java, TimeJsonAdapter().nullSafe())
                .addLast(KotlinJsonAdapterFactory())
                .build()
        }
    }
}
