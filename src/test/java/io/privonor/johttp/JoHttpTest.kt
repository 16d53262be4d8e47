/*
 * Exercises the JoHttp client against a local test server: blocking execute and listener-based
 * enqueue, resolving URLs against a base URL, the HttpError kind raised for each failure, retry
 * with exponential backoff, a request step that never answers, and cancellation. Every client
 * comes from client(), which points it at the server with a 5 s default timeout and lets a test
 * add interceptors. Blocking calls run through offMain, and enqueued calls are awaited by polling
 * with waitFor.
 */
package io.privonor.johttp

import com.squareup.moshi.JsonClass
import io.privonor.TestScope
import io.privonor.internal.SDKInfoProvider
import io.privonor.network.DefaultPrivonorHeadersInterceptor
import io.privonor.offMain
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider
import io.privonor.utils.millis
import io.privonor.waitFor
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ApiServer

/**
 * Target type for the JSON answers below; its fields match the server's id and name keys.
 */
data class Campaign(val id: Int, val name: String)

@RunWith(RobolectricTestRunner::class)
class JoHttpTest {
    private lateinit var server: ApiServer
    private val scope = TestScope()

    @Before
    fun setUp() {
        server = ApiServer()
    }

    @After
    fun tearDown() {
        scope.scope.shutdown()
        server.close()
    }

    /**
     * The block runs after baseUrl and the default timeout are set, so a test can add
     * interceptors, or override those settings, before build().
     */
    private fun client(block: JoHttp.Builder.() -> Unit = {}) =
        JoHttp.Builder(scope.scope).baseUrl(server.baseUrl).defaultTimeout(5_000L.millis()).apply(block).build()

    // Call.execute/enqueue, Request with bodies, BaseUrl.resolve, headers interceptor.
    @Test
    fun postAndGetGoThroughTheHeadersInterceptorToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val http = client {
            addRequestInterceptor(DefaultPrivonorHeadersInterceptor(ApplicationInfoProvider(app), SDKInfoProvider(31, "3.1.0"), DeviceInfoProvider(app)))
        }
        server.answer("api/campaigns", """{"id":7,"name":"Spring"}""")
        server.answer("api/campaigns/7", """{"id":7,"name":"Spring"}""")

        // execute() blocks until the server answers, so it runs off the main thread; getOrThrow
        // unwraps the result and rethrows any failure.
        val posted = offMain {
            http.newCall<Campaign>(Request.postJson("/api/campaigns", mapOf("name" to "Spring"))).execute()
        }.getOrThrow()

        assertEquals(Campaign(7, "Spring"), posted.body)
        val sent = server.receivedAt("api/campaigns").single()
        assertEquals("POST", sent.method)
        assertEquals("Spring", JSONObject(sent.body).getString("name"))
        // These four headers come from the headers interceptor: the version number and semantic
        // version given to SDKInfoProvider, the app's package name, and the OS.
        assertEquals("31", sent.headers["Privonor-SDKVersion"])
        assertEquals("3.1.0", sent.headers["Privonor-SDKSemVersion"])
        assertEquals(app.packageName, sent.headers["Privonor-AppID"])
        assertEquals("android", sent.headers["Privonor-OS"])

        var got: Response<String>? = null
        // The query value "en us" goes out as "lang=en%20us", with the space encoded as %20 rather
        // than +, and the X-Trace header is added through the builder block.
        http.newCall<String>(Request.get(Url { withPath("api/campaigns/7"); withQuery("lang", "en us") }) { header("X-Trace", "t1") })
            .onSuccess { got = it }
            .onFailure { fail("unexpected $it") }
            .enqueue()
        // enqueue returns at once and delivers through the listener, so the test polls until got
        // is set.
        waitFor("the GET") { got != null }
        assertEquals("""{"id":7,"name":"Spring"}""", got!!.body)
        val get = server.receivedAt("api/campaigns/7").single()
        assertEquals("lang=en%20us", get.query)
        assertEquals("t1", get.headers["X-Trace"])
    }

    @Test
    fun baseUrlKeepsAbsoluteUrlsAndJoinsPathsWithOneSlash() {
        // The surrounding spaces are trimmed, and the base's trailing slash joins "/a/b" with a
        // single slash. A Url that carries its own absolute base replaces the BaseUrl entirely,
        // and a bare "p" is appended under root.
        val base = BaseUrl(" http://127.0.0.1:1/root/ ")
        assertEquals("http://127.0.0.1:1/root/a/b?q=1", base.resolve(Url { withPath("/a/b"); withQuery("q", "1") }))
        assertEquals("http://127.0.0.1:2/x", base.resolve(Url { withBase("http://127.0.0.1:2/x") }))
        assertEquals("http://127.0.0.1:1/root/p", base.resolve("p"))
    }

    @Test
    fun failuresArriveAsHttpErrorsOfTheirKind() {
        val http = client()
        server.answer("api/bad", "not json")

        // Nothing answers api/missing, so its 404 arrives as HttpError.Http. The "not json" body
        // fails to decode into Campaign as HttpError.Parse, and port 1 refuses the connection,
        // which gives HttpError.Network.
        val missing = offMain { http.newCall<Campaign>(Request.get("api/missing")).execute() }.exceptionOrNull()
        assertTrue(missing is HttpError.Http && missing.code == 404)
        val parse = offMain { http.newCall<Campaign>(Request.get("api/bad")).execute() }.exceptionOrNull()
        assertTrue(parse is HttpError.Parse)
        val refused = offMain {
            http.newCall<String>(Request.get("http://127.0.0.1:1/nothing")).execute()
        }.exceptionOrNull()
        assertTrue(refused is HttpError.Network)

        // A call runs only once: after execute(), enqueue() on the same instance throws
        // IllegalStateException.
        val call = http.newCall<String>(Request.get("api/missing"))
        offMain { call.execute() }
        try {
            call.enqueue()
            fail("a call runs once")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun retryRepeatsRetryableFailuresUpToMaxAttempts() {
        // The request interceptor runs once per attempt, so this counter counts how many tries
        // were made.
        val attempts = AtomicInteger()
        val http = client {
            addRequestInterceptor(RequestInterceptor { attempts.incrementAndGet(); it })
            // The server answers 200, the response step turns it into 503: retryable.
            addResponseInterceptor(ResponseInterceptor { _, response -> response.copy(code = 503) })
        }
        server.answer("api/flaky", "{}")

        val error = offMain {
            // Exponential(3, 5 ms) allows three attempts in all. Each attempt sees 503, so the
            // last HttpError.Http is what execute throws.
            http.newCall<String>(Request.get("api/flaky")).withRetry(RetryPolicy.Exponential(3, 5L.millis())).execute()
        }.exceptionOrNull()
        assertTrue(error is HttpError.Http && error.code == 503)
        assertEquals(3, attempts.get())

        // 404 is not retryable: one attempt.
        attempts.set(0)
        offMain { http.newCall<String>(Request.get("api/none")).withRetry(RetryPolicy.Exponential(3, 5L.millis())).execute() }
        assertEquals(1, attempts.get())
        // The backoff doubles from the 5 ms base: attempt 1 waits 5 ms, attempt 2 waits 10 ms and
        // attempt 3 waits 20 ms.
        assertEquals(listOf(5L, 10L, 20L), (1..3).map { RetryPolicy.Exponential(4, 5L.millis()).backoff(it).toMillis() })
    }

    @Test
    fun asyncRequestStepThatNeverAnswersTimesOut() {
        val http = client {
            // The step ignores its three arguments and never continues. The 50 ms limit given with
            // it then expires, and the call fails before any request is sent.
            addRequestInterceptor(AsyncRequestInterceptor { _, _, _ -> }, 50L.millis())
        }
        server.answer("api/slow", "{}")

        val error = offMain { http.newCall<String>(Request.get("api/slow")).execute() }.exceptionOrNull()
        assertTrue(error is HttpError.Timeout)
        assertTrue(server.receivedAt("api/slow").isEmpty())
    }

    @Test
    fun cancelledCallCallsNoListener() {
        // The 200 ms sleep keeps the call inside the request step long enough for cancel() to take
        // effect before any listener could run.
        val http = client { addRequestInterceptor(RequestInterceptor { Thread.sleep(200); it }) }
        server.answer("api/c", "{}")
        var called = false

        val call = http.newCall<String>(Request.get("api/c")).onSuccess { called = true }.onFailure { called = true }
        call.enqueue()
        call.cancel()
        // Sleeping past the interceptor's 200 ms leaves time for any listener that was still going
        // to fire.
        Thread.sleep(400)
        waitFor("nothing") { true }
        assertFalse(called)
    }
}
