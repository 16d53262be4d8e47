package com.elnonix.manga

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer
import unnamed.AppRuntime
import unnamed.ServerPrefs

/**
 * The app's requests: where its base-URL setting sends them, and how the server's answer reaches
 * the caller's callback.
 */
@RunWith(RobolectricTestRunner::class)
class ApiRequestTest {
    private lateinit var server: ApiServer

    private class Outcome : HttpRequest.ResponseListener() {
        val calls = ArrayList<String>()

        override suspend fun success(result: String) {
            calls += "success $result"
            if (result.contains("broken")) throw IllegalStateException("cannot read $result")
        }

        override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
            calls += "failure $code $msg $checkNetwork"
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
        AppRuntime.isDebug = true
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    @Test
    fun baseUrlSettingDecidesWhereRequestsGo() {
        // A debug build with a server set: paths and the app's full URLs both go to that server.
        assertEquals(server.baseUrl + "api/new/base/config", AppRuntime.getApiUrl(0, "api/new/base/config"))
        assertEquals(server.baseUrl + "api/code/link_info?x=1", AppRuntime.getApiUrl(0, "https://service.example/api/code/link_info?x=1"))

        // A release build ignores the setting.
        AppRuntime.isDebug = false
        assertEquals(AppRuntime.API_HOST + "api/new/base/config", AppRuntime.getApiUrl(0, "api/new/base/config"))
        assertEquals("https://service.example/api/code/link_info", AppRuntime.getApiUrl(0, "https://service.example/api/code/link_info"))
    }

    private fun post(path: String): List<String> {
        val outcome = Outcome()
        runBlocking {
            APIBuilder(path).apply {
                params["n"] = 1
                callback = outcome
            }.post()
        }
        return outcome.calls
    }

    @Test
    fun answersReachTheCallbackByCode() {
        server.answer("ok", """{"code":1000,"data":{"a":1}}""")
        server.answer("refused", """{"code":1001,"msg":"busy"}""")
        server.answer("expired", """{"code":1101,"msg":"login again"}""")
        server.answer("unreadable", """{"code":1000,"data":{"broken":true}}""")

        assertEquals(listOf("""success {"a":1}"""), post("ok"))
        assertEquals(1, org.json.JSONObject(server.receivedAt("ok").single().body).getInt("n"))
        assertEquals(listOf("failure 1001 busy false"), post("refused"))
        assertEquals(listOf("failure 1101 login again false", "loginInvalid"), post("expired"))
        // A callback that cannot read the data gets 1005 instead of the 1000 the server sent.
        val unreadable = post("unreadable")
        assertEquals(2, unreadable.size)
        assertTrue(unreadable[1], unreadable[1].startsWith("failure 1005 "))
        // An HTTP error gives its status and no readable answer, so it suggests checking the
        // network.
        assertEquals("failure 404  true", post("nowhere").single())
    }

    @Test
    fun unreachableServerAsksToCheckTheNetwork() {
        server.close()
        val failure = post("anything").single()
        assertTrue(failure, failure.startsWith("failure -100 ") && failure.endsWith(" true"))
    }
}
