package stubs

import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the app's API server, which can't be had. It runs on loopback (OkHttp's
 * MockWebServer), answers each path with the body that a run or a test gives it ([answer]), and
 * records every request the app sends ([received]), so that a test can read back what was posted.
 * A path that was given no answer gets 404.
 */
class ApiServer : Closeable {
    /** One request as the app sent it. */
    data class Received(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: String)

    private val server = MockWebServer()
    private val answers = ConcurrentHashMap<String, MutableList<String>>()
    val received = CopyOnWriteArrayList<Received>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val path = url.encodedPath.trimStart('/')
                received += Received(
                    request.method ?: "", path, url.encodedQuery,
                    request.headers.associate { it.first to it.second }, request.body.readUtf8()
                )
                val queue = answers[path] ?: return MockResponse().setResponseCode(404)
                // The last answer given for a path stays; earlier ones are served once each, in order.
                val body = synchronized(queue) { if (queue.size > 1) queue.removeAt(0) else queue[0] }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
    }

    /** Base URL of the server, ending in "/"; starts the server on first use. */
    val baseUrl: String by lazy { server.start(); server.url("/").toString() }

    /** Answers requests for [path] (e.g. "api/new/base/config") with [body]. */
    fun answer(path: String, body: String): ApiServer {
        answers.getOrPut(path.trimStart('/')) { mutableListOf() }.let { synchronized(it) { it += body } }
        return this
    }

    /**
     * Drops the answers given for [path] (a later request gets 404 until it is answered again), so
     * that a test starts from its own answers rather than an earlier test's.
     */
    fun forget(path: String): ApiServer {
        answers.remove(path.trimStart('/'))
        return this
    }

    /** The requests received for [path], oldest first. */
    fun receivedAt(path: String): List<Received> = received.filter { it.path == path.trimStart('/') }

    override fun close() = server.shutdown()
}
