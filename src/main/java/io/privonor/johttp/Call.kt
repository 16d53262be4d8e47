/*
 * Runs one HTTP request through the client's request interceptors, an HttpURLConnection and the
 * client's response interceptors, producing either a typed Response or an HttpError. execute()
 * retries on the caller's thread with Thread.sleep between attempts. enqueue() submits each
 * attempt to the io executor, schedules retries there after the backoff, and posts callbacks to
 * the cpu dispatcher. The cancelled flag, connectionRef and future are shared between the running
 * attempt and cancel(), which may be called from another thread. Listeners must be registered
 * before execute or enqueue sets the executed flag, and withRetry builds a fresh instance.
 */
package io.privonor.johttp

import android.util.Log
import io.privonor.utils.toJson
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * A cancellable HTTP call.
 *
 * Supports synchronous execution ([execute]), asynchronous
 * execution ([enqueue]), and automatic retries via [RetryPolicy].
 *
 * Each call can be executed only once.
 *
 * @param T The deserialized response body type.
 */
class Call<T : Any> internal constructor(
    private val client: JoHttp,
    private val original: Request,
    private val responseType: Class<T>,
    private val retryPolicy: RetryPolicy = RetryPolicy.None,
) {

    /**
     * Holds the connection of the attempt in flight so cancel() on another thread can disconnect
     * it; performRequest clears it in its finally block.
     */
    private val connectionRef = AtomicReference<HttpURLConnection?>()
    /**
     * Set by the first execute() or enqueue(); after that, any call to either of them or to
     * onSuccess/onFailure throws IllegalStateException via error().
     */
    private val executed = AtomicBoolean(false)
    /**
     * Once set it is never reset; it is checked before each attempt, before each interceptor step
     * and before an async result is delivered.
     */
    private val cancelled = AtomicBoolean(false)
    /**
     * Future of the latest async attempt; each retry replaces it, so cancel() can only cancel the
     * most recent submission.
     */
    @Volatile private var future: Future<*>? = null
    /**
     * Read once by enqueue() and passed down as parameters, so retries keep using the listeners
     * captured at that moment.
     */
    @Volatile private var successListener: ((Response<T>) -> Unit)? = null
    @Volatile private var failureListener: ((HttpError) -> Unit)? = null

    /**
     * Makes one attempt. The request interceptors run through ioWithTimeoutBlocking, bounded by
     * defaultTimeout, and a failed result is rethrown as an HttpError before any connection is
     * opened.
     */
    private fun performRequest(): Response<T> {
        val prepared: Request = client.executor.ioWithTimeoutBlocking(client.defaultTimeout) {
            applyRequestPipelineBlocking(this@Call, client, original) { cancelled.get() }
        }.getOrElse { throw it.toHttpError() }

        val baseUrl = client.baseUrl
        // Without a baseUrl the prepared URL is used as it is; otherwise it is resolved against
        // the base.
        val resolvedUrl =
            if (baseUrl != null) baseUrl.resolve(prepared.url)
            else prepared.url.toString()
        // Declared outside the try so the finally block can disconnect even when a later setup
        // step throws.
        var connection: HttpURLConnection? = null

        try {
            connection = URL(resolvedUrl).openConnection() as HttpURLConnection
            // Published before any I/O so cancel() can break a blocked connect, write or read.
            connectionRef.set(connection)

            connection.instanceFollowRedirects = true
            // Per-request values override the client default; e.g. a null readTimeout with a 30 s
            // default gives 30000 ms.
            connection.connectTimeout =
                (prepared.connectTimeout ?: client.defaultTimeout).toMillis().toInt()
            connection.readTimeout =
                (prepared.readTimeout ?: client.defaultTimeout).toMillis().toInt()
            connection.useCaches = false
            connection.doInput = true
            connection.requestMethod = prepared.method.name
            // Ask for gzip so decodeStream() can decompress it; the request
            // headers applied below may still override this.
            if (connection.getRequestProperty("Accept-Encoding") == null) {
                connection.setRequestProperty("Accept-Encoding", "gzip")
            }

            // Applied after the gzip default; setRequestProperty replaces earlier values, so a
            // request's own Accept-Encoding wins.
            prepared.headers.forEach { (name, value) ->
                connection.setRequestProperty(name, value)
            }

            if (prepared is Request.WithBody) {
                // Adds the JSON type only if the request headers did not supply one; e.g. a UTF-8
                // charset gives "application/json; charset=UTF-8".
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty(
                        "Content-Type",
                        "application/json; charset=${prepared.charset.name()}",
                    )
                }
                // Logged before writeBody because opening the output stream connects, and
                // requestProperties cannot be read once connected; a Content-Type set by writeBody
                // for byte bodies therefore does not appear in the log.
                logCurl(prepared, connection)
                writeBody(connection, prepared.body, prepared.charset)
            } else {
                logCurl(prepared, connection)
            }

            // Blocks until the status line arrives, sending the request first if it has not been
            // sent yet.
            val code = connection.responseCode
            // HttpURLConnection reports the status line under a null key; that entry is dropped so
            // every header key is non-null.
            val headers = (connection.headerFields ?: emptyMap())
                .filterKeys { it != null }
                .mapKeys { (k, _) -> k!! }
            // Uses the request charset when connectionCharset returns null.
            val charset = connectionCharset(connection) ?: prepared.charset
            // These statuses carry no body, so no stream is opened; e.g. 204 yields rawBody "".
            val isEmptyBody = code == HTTP_NO_CONTENT || code == HTTP_RESET_CONTENT ||
                code == HTTP_NOT_MODIFIED || code in HTTP_INFORMATIONAL_RANGE
            val decodedInput = if (isEmptyBody) null else decodeStream(
                if (code in 200..299) connection.inputStream else connection.errorStream,
                connection.contentEncoding,
            )
            // use closes both the reader and the stream; a null decoded stream gives "".
            val rawBody = decodedInput?.let { BufferedInputStream(it) }?.use { stream ->
                InputStreamReader(stream, charset).use { it.readText() }
            } ?: ""
            val raw = RawResponse(code = code, headers = headers, rawBody = rawBody)

            // Fails before the response interceptors run. For example, 404 with body "missing"
            // becomes HttpError.Http(404, "missing"), and 304 becomes Http(304, "").
            if (code !in 200..299) {
                throw HttpError.Http(code = code, body = rawBody)
            }

            // Response interceptors may replace the whole RawResponse, including its code, so the
            // status is checked again afterwards.
            val finalRaw = applyResponseSteps(
                http = client,
                request = prepared,
                response = raw,
                cancelledCheck = { cancelled.get() },
            )

            if (finalRaw.code !in 200..299) {
                throw HttpError.Http(code = finalRaw.code, body = finalRaw.rawBody)
            }

            // Unit and String responses skip JSON decoding.
            @Suppress("UNCHECKED_CAST")
            val typed: T = when {
                // Unit and String results never reach the JSON adapter, so an empty or non-JSON
                // body is accepted for them.
                responseType == Unit::class.java ->
                    Unit as T

                responseType == String::class.java ->
                    finalRaw.rawBody as T

                else -> try {
                    // A JSON literal null makes fromJson return null, which is reported as a Parse
                    // error; an HttpError thrown inside this block is rethrown unchanged.
                    client.joshi.adapter(responseType).lenient()
                        .fromJson(finalRaw.rawBody)
                        ?: throw HttpError.Parse(NullPointerException("Null JSON"))
                } catch (throwable: Throwable) {
                    throw (throwable as? HttpError) ?: HttpError.Parse(throwable)
                }
            }
            return Response(code = finalRaw.code, headers = finalRaw.headers, body = typed)
        } catch (throwable: CancellationException) {
            // Errors are classified here: cancellation becomes Cancelled, a socket timeout becomes
            // Timeout, an HttpError passes through, and anything else, including the IOException
            // raised when cancel() disconnects, becomes Network.
            throw HttpError.Cancelled(throwable)
        } catch (throwable: SocketTimeoutException) {
            throw HttpError.Timeout(throwable)
        } catch (throwable: HttpError) {
            throw throwable
        } catch (throwable: Throwable) {
            throw HttpError.Network(throwable)
        } finally {
            // The nested finally clears connectionRef even if disconnect() throws.
            try {
                connection?.disconnect()
            } finally {
                connectionRef.set(null)
            }
        }
    }

    /**
     * Cancels this call. Interrupts in-flight network I/O by calling
     * [HttpURLConnection.disconnect], which causes the blocked read to
     * throw and terminate immediately. Also cancels the scheduled future.
     * Safe to call multiple times. Break any callback reference cycles,
     * allowing GC to reclaim associated resources.
     */
    fun cancel() {
        // Set first so that loops and delivery checks see the flag before the connection is torn
        // down.
        cancelled.set(true)
        future?.cancel(true)
        // getAndSet(null) takes the reference, so repeated cancel() calls disconnect it at most
        // once from here.
        connectionRef.getAndSet(null)?.disconnect()
        successListener = null
        failureListener = null
        future = null
    }

    /** Drops the listener and future references once an asynchronous result has been delivered. */
    private fun clear() {
        successListener = null
        failureListener = null
        future = null
    }

    /**
     * Executes this call asynchronously on the JoExecutor's IO executor.
     * Callbacks set via [onSuccess] and [onFailure] are delivered through
     * the executor's cpu dispatcher. May only be called once per call object.
     */
    fun enqueue() {
        // The listeners are read here once; retries receive these captured values rather than the
        // fields.
        if (!executed.compareAndSet(false, true)) error("Already executed")
        startAsyncAttempt(attempt = 1, success = successListener, failure = failureListener)
    }

    /**
     * Executes this call synchronously on the current thread, blocking
     * until the HTTP request completes or all retries are exhausted.
     * May only be called once per call object.
     *
     * @return A [Result] containing the [Response] on success, or the
     * thrown [HttpError] on failure.
     */
    fun execute(): Result<Response<T>> {
        if (!executed.compareAndSet(false, true)) error("Already executed")
        // Any failure, including a non-HttpError one, is mapped with toHttpError; e.g. an
        // IllegalArgumentException becomes HttpError.Unknown.
        return runCatching { executeWithRetry() }.let { result ->
            val error = result.exceptionOrNull()
            if (error != null) Result.failure(error.toHttpError()) else result
        }
    }

    /** Registers a callback for failures. Must be set before execution starts. Returns this call for chaining. */
    fun onFailure(listener: (HttpError) -> Unit): Call<T> {
        // enqueue() has already captured the listeners by this point, so a later assignment could
        // not take effect.
        if (executed.get()) error("Cannot set listener after execution started")
        failureListener = listener
        return this
    }

    /** Registers a callback for successful responses. Must be set before execution starts. Returns this call for chaining. */
    fun onSuccess(listener: (Response<T>) -> Unit): Call<T> {
        if (executed.get()) error("Cannot set listener after execution started")
        successListener = listener
        return this
    }

    /** Returns a copy of this call with the given retry policy applied. */
    fun withRetry(policy: RetryPolicy): Call<T> {
        // The copy shares the client, request and type but has its own executed and cancelled
        // flags; it can run even if this call has run, and cancelling one does not cancel the
        // other.
        return Call(client, original, responseType, policy)
            .also {
                it.successListener = successListener
                it.failureListener = failureListener
            }
    }

    /**
     * Attempts are counted from 1. With maxAttempts 3, failures on attempts 1 and 2 sleep
     * backoff(1) and then backoff(2), and the third failure is thrown. A call cancelled before it
     * starts throws Cancelled without any attempt.
     */
    private fun executeWithRetry(): Response<T> {
        var attempt = 1
        while (!cancelled.get()) {
            try {
                return performRequest()
            } catch (throwable: Throwable) {
                val error = throwable.toHttpError()
                // Three conditions stop retrying: cancellation, reaching maxAttempts, or the
                // policy rejecting this error.
                if (cancelled.get() || attempt >= retryPolicy.maxAttempts || !retryPolicy.shouldRetry(attempt, error)) throw error
                val delayMs = retryPolicy.backoff(attempt).toMillis()
                try {
                    // cancel() does not wake this sleep on the synchronous path; the flag is seen
                    // when the loop condition is checked next.
                    Thread.sleep(delayMs)
                } catch (ie: InterruptedException) {
                    // Restores the interrupt status so callers higher up can still observe it.
                    Thread.currentThread().interrupt()
                    throw HttpError.Cancelled(CancellationException("Interrupted during backoff"))
                }
                attempt++
            }
        }
        throw HttpError.Cancelled(CancellationException("Cancelled"))
    }

    private fun startAsyncAttempt(
        attempt: Int,
        success: ((Response<T>) -> Unit)?,
        failure: ((HttpError) -> Unit)?,
    ) {
        // A cancelled call returns here without invoking either listener.
        if (cancelled.get()) return
        try {
            // Replaces the previous attempt's future, so cancel() reaches the attempt that is
            // current.
            future = client.executor.io.submit {
                deliverResult(call = this, success = success, attempt = attempt, failure = failure)
            }
        } catch (rejected: RejectedExecutionException) {
            // The executor refused the task, e.g. because it is shut down
            client.executor.cpu {
                failure?.invoke(rejected.toHttpError())
                clear()
            }
        }
    }

    @Throws(IOException::class)
    private fun writeBody(connection: HttpURLConnection, body: Request.Body, charset: Charset) {
        when (body) {
            // An empty body leaves doOutput false, so no output stream is opened.
            Request.Body.Empty -> return
            is Request.Body.Bytes -> {
                connection.doOutput = true
                body
                    .contentType
                    ?.let {
                        connection.setRequestProperty("Content-Type", it)
                    }
                // The length is known from the byte count, so the body is streamed without
                // buffering; the JSON branch sets no length, so HttpURLConnection buffers the
                // payload to compute it.
                connection.setFixedLengthStreamingMode(body.bytes.size)
                BufferedOutputStream(connection.outputStream).use {
                    it.write(body.bytes)
                }
            }

            is Request.Body.Json<*> -> {
                connection.doOutput = true
                // Encoded with the request charset, which matches the charset named in the default
                // Content-Type.
                val payload = toJson(client.joshi, body.type, body.value)
                BufferedOutputStream(connection.outputStream).use {
                    it.write(payload.toByteArray(charset))
                }
            }
        }
    }

    private fun logCurl(request: Request, connection: HttpURLConnection) {
        // Builds a single curl command string and logs it at debug level under the "Johttp" tag.
        if (!client.curlLoggingEnabled) return

        val command = buildString {
            append("curl -X ${request.method.name} ")

            // Reads the headers as set so far; multiple values for one header are joined with
            // commas.
            connection.requestProperties.forEach { (key, values) ->
                append("-H '$key: ${values.joinToString(",") { it }}' ")
            }

            if (request is Request.WithBody) {
                when (val body = request.body) {
                    Request.Body.Empty -> Unit
                    is Request.Body.Bytes -> append("--data-binary '<${body.bytes.size} bytes>' ")
                    is Request.Body.Json<*> -> {
                        val payload = toJson(client.joshi, body.type, body.value)
                        // Each single quote becomes '\'' so the shell quoting stays closed; e.g.
                        // it's becomes it'\''s.
                        append("--data '${payload.replace("'", "'\\''")}' ")
                    }
                }
            }

            append("'${connection.url}'")
        }

        Log.d("Johttp", "-----------------\n${command}\n-----------------")
    }

    companion object {
        // HTTP response code constants
        private const val HTTP_NO_CONTENT: Int = 204
        private const val HTTP_RESET_CONTENT: Int = 205
        private const val HTTP_NOT_MODIFIED: Int = 304
        private val HTTP_INFORMATIONAL_RANGE: IntRange = 100 until 200

        /**
         * Unlike the catch blocks in performRequest, this maps any other throwable to Unknown
         * rather than Network.
         */
        private fun Throwable.toHttpError(): HttpError = when (this) {
            is HttpError -> this
            is CancellationException -> HttpError.Cancelled(this)
            is SocketTimeoutException -> HttpError.Timeout(this)
            else -> HttpError.Unknown(this)
        }

        /**
         * Runs one attempt on an io thread. If the call was cancelled meanwhile, the result is
         * dropped silently. A retry is scheduled on the io executor after the backoff instead of
         * sleeping, which frees the io thread.
         */
        private fun <T : Any> deliverResult(
            call: Call<T>,
            success: ((Response<T>) -> Unit)?,
            attempt: Int,
            failure: ((HttpError) -> Unit)?,
        ) {
            runCatching { call.performRequest() }.let {
                if (call.cancelled.get()) return@let
                it.onSuccess { result ->
                    call.client.executor.cpu {
                        success?.invoke(result)
                        call.clear()
                    }
                }.onFailure { error ->
                    val httpError = error.toHttpError()
                    // Applies the same retry rule as executeWithRetry; e.g. with maxAttempts 2,
                    // attempt 1 may retry but attempt 2 never does.
                    val canRetry = !call.cancelled.get() && attempt < call.retryPolicy.maxAttempts && call.retryPolicy.shouldRetry(attempt, httpError)
                    if (canRetry) {
                        val delay = call.retryPolicy.backoff(attempt)
                        call.client.executor.io.schedule(delay) {
                            call.startAsyncAttempt(attempt + 1, success, failure)
                        }
                    } else {
                        call.client.executor.cpu {
                            failure?.invoke(httpError)
                            call.clear()
                        }
                    }
                }
            }
        }

        /**
         * Synchronous steps replace the request directly. An asynchronous step blocks this thread
         * on a latch until the interceptor calls back, reports an error, or its timeout fires; the
         * finished compareAndSet lets only the first of these take effect, so a result that
         * arrives after the timeout is ignored.
         */
        private fun applyRequestPipelineBlocking(
            call: Call<*>,
            http: JoHttp,
            request: Request,
            cancelledCheck: () -> Boolean,
        ): Request {
            var current = request
            for (step in http.requestSteps) {
                // A cancellation is checked between steps, not during a step that is already
                // running.
                if (cancelledCheck()) throw HttpError.Cancelled(CancellationException("Cancelled"))
                when (step) {
                    is SyncRequestStep -> current = step.interceptor.intercept(current)
                    is AsyncRequestStep -> {
                        // Wait for the asynchronous interceptor, bounded by the step's timeout.
                        val latch = CountDownLatch(1)
                        val finished = AtomicBoolean(false)
                        val result = AtomicReference(current)
                        val failure = AtomicReference<Throwable?>(null)
                        val onTimeout = {
                            if (finished.compareAndSet(false, true)) {
                                failure.set(HttpError.Timeout(SocketTimeoutException()))
                                latch.countDown()
                            }
                        }
                        // Scheduled before intercept so an interceptor that never calls back still
                        // releases the latch; if the step finishes first, the timer later fails
                        // its compareAndSet and does nothing.
                        http.executor.cpu.schedule(step.timeout, onTimeout)
                        val onResult: (Request) -> Unit = { next ->
                            if (finished.compareAndSet(false, true)) {
                                result.set(next)
                                latch.countDown()
                            }
                        }
                        val onError: (Throwable) -> Unit = { error ->
                            if (finished.compareAndSet(false, true)) {
                                failure.set(error)
                                latch.countDown()
                            }
                        }
                        step.interceptor.intercept(current, onResult, onError)
                        latch.await()
                        // The interceptor's own error, or a Timeout, ends the pipeline;
                        // performRequest turns it into an HttpError.
                        failure.get()?.let { throw it }
                        current = result.get()
                    }
                }
            }
            return current
        }

        /**
         * Follows the same latch-and-timeout pattern as the request pipeline, but each step also
         * receives the prepared request alongside the current response.
         */
        private fun applyResponseSteps(
            http: JoHttp,
            request: Request,
            response: RawResponse,
            cancelledCheck: () -> Boolean,
        ): RawResponse {
            var current = response
            for (step in http.responseSteps) {
                // Checked before each step, so a cancel() that arrives after the body has been
                // read still stops the remaining steps.
                if (cancelledCheck.invoke()) throw HttpError.Cancelled(CancellationException("Cancelled"))
                when (step) {
                    is SyncResponseStep -> current = step.interceptor.intercept(request, current)
                    is AsyncResponseStep -> {
                        // Wait for the asynchronous interceptor, bounded by the step's timeout.
                        val latch = CountDownLatch(1)
                        val finished = AtomicBoolean(false)
                        val result = AtomicReference(current)
                        val failure = AtomicReference<Throwable?>(null)
                        val onTimeout = {
                            if (finished.compareAndSet(false, true)) {
                                failure.set(HttpError.Timeout(SocketTimeoutException()))
                                latch.countDown()
                            }
                        }
                        http.executor.cpu.schedule(step.timeout, onTimeout)
                        val onResult: (RawResponse) -> Unit = { next ->
                            if (finished.compareAndSet(false, true)) {
                                result.set(next)
                                latch.countDown()
                            }
                        }
                        val onError: (Throwable) -> Unit = { error ->
                            if (finished.compareAndSet(false, true)) {
                                failure.set(error)
                                latch.countDown()
                            }
                        }
                        step.interceptor.intercept(request, current, onResult, onError)
                        latch.await()
                        failure.get()?.let { throw it }
                        current = result.get()
                    }
                }
            }
            return current
        }
    }
}
