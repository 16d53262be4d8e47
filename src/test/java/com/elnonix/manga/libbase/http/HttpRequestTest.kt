/*
 * Posts through APIBuilder to a fresh ApiServer in each test and records which ResponseListener
 * callbacks fire. setUp points ServerPrefs at that server, and tearDown points it back at the
 * shared stub before closing it. post blocks on the suspending call, so the recorded callbacks are
 * complete when it returns. Work that follows an answer, such as the logout and the error report,
 * is waited for separately.
 */
package com.elnonix.manga.libbase.http

import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ServerPrefs
import com.elnonix.manga.libbase.viewmodel.UserViewModel

/**
 * The app's request layer (APIBuilder over HttpRequest): the headers every call carries, the
 * answer codes that need more than a callback, and the failures it reports.
 */
@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {
    private lateinit var server: ApiServer

    /**
     * Each callback appends one line, so a test compares the exact order and count of calls.
     */
    private class Outcome : HttpRequest.ResponseListener() {
        val calls = ArrayList<String>()
        override suspend fun success(result: String) {
            calls += "success $result"
        }

        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            calls += "failure $code"
        }

        override suspend fun loginInvalid() {
            calls += "loginInvalid"
        }
    }

    @Before
    fun setUp() {
        server = ApiServer()
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    /**
     * configure runs after callback is set, so a test can change fields such as token or
     * addCommonParams while the listener stays in place.
     */
    private fun post(path: String, configure: APIBuilder.() -> Unit = {}): List<String> {
        val outcome = Outcome()
        runBlocking {
            APIBuilder(path).apply {
                callback = outcome
                configure()
            }.post()
        }
        return outcome.calls
    }

    @Test
    fun aCallCarriesTheAppsHeadersUnlessItGoesToAnotherService() {
        server.answer("ok", """{"code":1000,"data":{}}""")
        // language 5 is expected back as the app-type header.
        AppSettings.language = 5
        post("ok") { token = "q-7" }
        val headers = server.receivedAt("ok").single().headers
        assertEquals("5", headers["app-type"])
        assertEquals("q-7", headers["qtoken"])
        assertTrue(headers.containsKey("udid"))
        assertTrue(headers.containsKey("info"))
        assertTrue(headers.containsKey("timestamp"))

        // With addCommonParams false, the request carries no udid, app-type or info header.
        post("ok") { addCommonParams = false }
        val plain = server.receivedAt("ok").last().headers
        assertFalse(plain.containsKey("udid"))
        assertFalse(plain.containsKey("app-type"))
        assertNull(plain["info"])
    }

    @Test
    fun aHeaderErrorIsAskedOnceMoreWithFreshHeaders() {
        // Two answers queued for one path are served in order. The first, code 1006, makes the
        // layer post again, and only the second reaches the callback.
        server.answer("again", """{"code":1006,"msg":"header"}""")
        server.answer("again", """{"code":1000,"data":{"n":2}}""")
        assertEquals(listOf("""success {"n":2}"""), post("again"))
        val sent = server.receivedAt("again")
        assertEquals(2, sent.size)
        // The second request carries the info header.
        assertTrue(sent[1].headers.containsKey("info"))
    }

    @Test
    fun anExpiredLoginLogsTheUserOut() {
        AppSettings.token = "tok-9"
        AppSettings.userId = "42"
        // Code 1101 produces a failure callback and then loginInvalid, in that order.
        server.answer("expired", """{"code":1101,"msg":"login again"}""")
        assertEquals(listOf("failure 1101", "loginInvalid"), post("expired"))
        // The caller hears the answer first; the logout follows.
        assertTrue(waitUntil { AppSettings.userId == "0" })
        // The logout clears the token as well.
        assertEquals("", AppSettings.token)
        // The shared UserViewModel from AppContext reports logged out too.
        assertTrue(waitUntil { AppContext.viewModel(UserViewModel::class.java).loggedIn.value == false })
    }

    @Test
    fun aFailedCallIsReportedToTheErrorLogButALogUploadIsNot() {
        // A 1002 answer gives only a failure callback. The layer then reports it to
        // api/log/errContent with its code and URL.
        server.answer("busy", """{"code":1002,"msg":"busy"}""")
        assertEquals(listOf("failure 1002"), post("busy"))
        assertTrue("no error report", waitUntil { server.receivedAt("api/log/errContent").isNotEmpty() })
        val report = JSONObject(server.receivedAt("api/log/errContent").first().body)
            .getJSONArray("contents").getJSONObject(0)
        assertEquals(1002, report.getInt("code"))
        assertTrue(report.getString("url").endsWith("/busy"))
        // The report itself failed (the server does not know the path), and is not reported again.
        Thread.sleep(300)
        assertEquals(1, server.receivedAt("api/log/errContent").size)
    }
}
