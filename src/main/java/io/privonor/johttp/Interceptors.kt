package io.privonor.johttp

import io.privonor.utils.Time

/** Changes each request before it is sent (e.g. adds headers). */
fun interface RequestInterceptor {
    fun intercept(request: Request): Request
}

/** Changes each request before it is sent, answering later through [onResult] or [onError]. */
fun interface AsyncRequestInterceptor {
    fun intercept(request: Request, onResult: (Request) -> Unit, onError: (Throwable) -> Unit)
}

/** Sees and may change each 2xx response before it is decoded. */
fun interface ResponseInterceptor {
    fun intercept(request: Request, response: RawResponse): RawResponse
}

/** Sees and may change each 2xx response, answering later through [onResult] or [onError]. */
fun interface AsyncResponseInterceptor {
    fun intercept(request: Request, response: RawResponse, onResult: (RawResponse) -> Unit, onError: (Throwable) -> Unit)
}

/** One step of the request pipeline, in the order the interceptors were added. */
internal sealed interface RequestStep

internal class SyncRequestStep(val interceptor: RequestInterceptor) : RequestStep

/** An asynchronous step fails with a timeout when it has not answered within [timeout]. */
internal class AsyncRequestStep(val interceptor: AsyncRequestInterceptor, val timeout: Time) : RequestStep

/** One step of the response pipeline, in the order the interceptors were added. */
internal sealed interface ResponseStep

internal class SyncResponseStep(val interceptor: ResponseInterceptor) : ResponseStep

internal class AsyncResponseStep(val interceptor: AsyncResponseInterceptor, val timeout: Time) : ResponseStep
