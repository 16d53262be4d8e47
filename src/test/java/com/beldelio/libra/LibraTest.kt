/*
 * Drives the experiment library end to end under Robolectric against a local HTTP server that
 * returns JSON answers queued per path and records every request it gets. Each test first resets
 * the library's process-wide state, then calls Libra.init with a builder pointed at that server
 * and triggers loads. It then polls with waitFor until variations or stored preferences hold the
 * expected values; waitFor drains the main looper between checks. Finally it reads the recorded
 * requests by path for method, JSON body and headers. Answers are queued before init or a load, so
 * the first request already finds them.
 */
package com.beldelio.libra

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.net.LibraGlobals
import com.beldelio.libra.net.TrustAllManager
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer

/**
 * The A/B experiment library against the stand-in server: experiments are loaded over HTTP,
 * held in LiveData and the "sidewalk_libra" preferences, and read back by id.
 */
@RunWith(RobolectricTestRunner::class)
class LibraTest {
    /**
     * Plain experiment loads are posted to groups; loads that carry a user tag (avgTag) are posted
     * to avgGroups, as loadCallsAskTheServerForTheirExperiments checks.
     */
    private val groups = "api/libra/user/groups"
    private val avgGroups = "api/libra/avg/groups"

    /**
     * Both are set anew in setUp for every test, and the server is closed in tearDown, so each
     * test reads only its own request log.
     */
    private lateinit var app: Application
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // Must run before anything touches Libra, or initialized, config and the shared stores
        // would carry over from the previous test.
        freshProcess()
        app = RuntimeEnvironment.getApplication()
        server = ApiServer()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * deviceId reaches the server as the udid header, which is how
     * onlyTheFirstInitCountsAndNothingLoadsBeforeIt tells two inits apart.
     */
    private fun builder(deviceId: String = "device-7") = Libra.Builder(deviceId)
        .setBuildConfig(0)
        .setBaseUrl(server.baseUrl)

    // Start A/B experiments.
    @Test
    fun initLoadsTheListedExperimentsWithTheDeviceAndUserHeaders() {
        // data maps each experiment id, as a string key, to its variation; 1000 is the success
        // code, set against 1006 and 2001 in the tests below.
        server.answer(groups, """{"code":1000,"data":{"101":2,"102":1}}""")
        val user = UserInfo(isLogin = true, userId = "42", token = "tok-1")

        Libra.init(app, listOf(101, 102), builder()
            .setServerDiffTime(5_000)
            .setHttpHeader(object : Libra.HttpBuilderHeader {
                override fun userInfo() = user
            }))

        // Both values must arrive from the one request before the recorded request is inspected.
        waitFor("both variations") { Libra.getVariation(app, 101) == 2 && Libra.getVariation(app, 102) == 1 }
        val sent = server.receivedAt(groups).single()
        assertEquals("POST", sent.method)
        // The body's experimentIds equal the init list in its order: [101,102].
        assertEquals(JSONArray(listOf(101, 102)).toString(), JSONObject(sent.body).getJSONArray("experimentIds").toString())
        assertEquals("device-7", sent.headers["udid"])
        assertEquals("42", sent.headers["user-id"])
        assertEquals("tok-1", sent.headers["token"])
        // The server diff time shows as the gap between the two headers: with 5000 set, timestamp
        // minus time is 5000 whatever the clock reads.
        assertEquals(5_000L, sent.headers.getValue("timestamp").toLong() - sent.headers.getValue("time").toLong())
        assertEquals(app.packageName, sent.headers["pkg-name"])
    }

    // Read a variation (a stored one, a loaded one, and an unknown id).
    @Test
    fun variationsAreReadFromStoreAndFollowLoads() {
        // commit writes the value synchronously, so it is already stored when init runs; the
        // server will answer 4 for the same id.
        prefs().edit().putInt("201", 3).commit()
        server.answer(groups, """{"code":1000,"data":{"201":4}}""")
        Libra.init(app, emptyList(), builder())

        // Before any load, the value comes from the preferences: 3.
        assertEquals(3, Libra.getVariation(app, 201))
        val live = Libra.getVariationLiveData(app, 201)
        // One LiveData per id is handed out, so an observer attached early still sees later loads.
        assertSame(live, Libra.getVariationLiveData(app, 201))
        val seen = mutableListOf<Int>()
        live.observeForever { seen += it }

        Libra.loadExperiment(app, 201)

        waitFor("the loaded variation") { seen.lastOrNull() == 4 }
        // The observer receives the stored 3 when it attaches, then the loaded 4; a repeated or
        // skipped value would change this list.
        assertEquals(listOf(3, 4), seen)
        assertEquals(4, Libra.getVariation(app, 201))
        // An id with neither a stored nor a loaded value reads as 0, both directly and through its
        // LiveData.
        assertEquals(0, Libra.getVariation(app, 999))
        assertEquals(0, Libra.getVariationLiveData(app, 999).value)
    }

    // Load experiments (all, one, one with a user tag, sorted by id).
    @Test
    fun loadCallsAskTheServerForTheirExperiments() {
        server.answer(groups, """{"code":1000,"data":{"301":1,"302":2,"303":1}}""")
        server.answer(avgGroups, """{"code":1000,"data":{"311":2,"321":3,"322":1}}""")
        Libra.init(app, emptyList(), builder())

        Libra.loadExperiments(app, listOf(301, 302))
        Libra.loadExperiment(app, 303)
        Libra.loadExperiment(app, 311, "tag-a")
        Libra.loadSortExperiment(app, mapOf(322 to "tag-c", 321 to "tag-b"))

        waitFor("all variations") {
            listOf(301 to 1, 302 to 2, 303 to 1, 311 to 2, 321 to 3, 322 to 1).all { (id, v) -> Libra.getVariation(app, id) == v }
        }
        // Compared as a set because the two requests may arrive in either order; loadExperiments
        // sends its whole list in one request, while loadExperiment sends a single id.
        val bodies = server.receivedAt(groups).map { JSONObject(it.body).getJSONArray("experimentIds").toString() }.toSet()
        assertEquals(setOf("[301,302]", "[303]"), bodies)
        val tagged = server.receivedAt(avgGroups).map { JSONObject(it.body) }
        // Only the request for 311 is checked for avgTag, since the sort requests share the
        // avgGroups path.
        assertEquals(listOf("tag-a"), tagged.filter { it.getJSONArray("experimentIds")[0] == 311 }.map { it.getString("avgTag") })
        // Sort experiments go one after another in ascending id order.
        assertEquals(listOf(321, 322), tagged.map { it.getJSONArray("experimentIds").getInt(0) }.filter { it != 311 })
    }

    // Load experiments, a failed request's retry path: code 1006 is asked again after 5 s.
    @Test
    fun busyReplyIsRetried() {
        // Two answers on one path are used in turn: the busy code first, then success.
        server.answer(groups, """{"code":1006,"msg":"busy"}""")
        server.answer(groups, """{"code":1000,"data":{"401":2}}""")
        Libra.init(app, emptyList(), builder())

        Libra.loadExperiment(app, 401)

        // Longer than the 10 s default so that the delayed second request fits within the wait.
        waitFor("the retried variation", timeoutMs = 15_000) { Libra.getVariation(app, 401) == 2 }
        val sent = server.receivedAt(groups)
        assertEquals(2, sent.size)
        // The retry resends the identical body.
        assertEquals(sent[0].body, sent[1].body)
    }

    @Test
    fun otherErrorCodesKeepTheStoredVariationAndAreNotRetried() {
        prefs().edit().putInt("501", 2).commit()
        server.answer(groups, """{"code":2001,"msg":"no group"}""")
        Libra.init(app, emptyList(), builder())

        Libra.loadExperiment(app, 501)

        // Waits for the single request and for LibraHttp.activeCalls to be empty, so the reply has
        // been handled.
        waitFor("the reply") { server.receivedAt(groups).size == 1 && LibraHttp.activeCalls.isEmpty() }
        // The extra sleep and idle give an unwanted retry or overwrite time to show up before
        // asserting that neither happened.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, Libra.getVariation(app, 501))
        assertEquals(1, server.receivedAt(groups).size)
    }

    @Test
    fun onlyTheFirstInitCountsAndNothingLoadsBeforeIt() {
        // Calls made before init are dropped: nothing reaches the server even after 300 ms.
        Libra.loadExperiment(app, 601)
        Libra.loadExperiments(app, listOf(601))
        Thread.sleep(300)
        assertTrue(server.received.isEmpty())

        server.answer(groups, """{"code":1000,"data":{"601":1}}""")
        Libra.init(app, listOf(601), builder("first"))
        // The second init, with another list and device id, is ignored; only one request is sent,
        // and its udid is "first".
        Libra.init(app, listOf(602), builder("second"))

        waitFor("the first init's request") { Libra.getVariation(app, 601) == 1 }
        Thread.sleep(300)
        val sent = server.receivedAt(groups).single()
        assertEquals("first", sent.headers["udid"])
    }

    // Loaded variations reach the preferences when the last started activity stops; with
    // clearOldExperiments, ids left out of the list are dropped from them.
    @Test
    fun variationsAreStoredWhenTheLastActivityStopsAndOldOnesCleared() {
        // 700 is outside the init list, and 701 holds an old value that the load replaces.
        prefs().edit().putInt("700", 5).putInt("701", 1).commit()
        server.answer(groups, """{"code":1000,"data":{"701":2,"702":3}}""")
        val activity = Robolectric.buildActivity(Activity::class.java)

        Libra.init(app, listOf(701, 702), builder(), clearOldExperiments = true)
        // Starting the activity gives the library a started activity to count.
        activity.setup()
        waitFor("the loaded variations") { Libra.getVariation(app, 702) == 3 }
        // The loaded values exist only in memory so far: 700 is still stored and 702 is absent.
        assertEquals(5, prefs().getInt("700", 0))
        assertFalse(prefs().contains("702"))

        // Stopping the only started activity is what triggers the write to the preferences.
        activity.pause().stop()

        waitFor("the stored variations") { prefs().contains("702") }
        // The whole preferences file: 700 is dropped by clearOldExperiments, 701 is overwritten
        // with 2, and 702 is added.
        assertEquals(mapOf("701" to 2, "702" to 3), prefs().all)
    }

    // The library's trust manager checks server certificates against the platform's trust store.
    @Test
    fun trustManagerRefusesAServerCertificateNoTrustedAuthoritySigned() {
        // The MIME decoder ignores the line breaks left in the text after trimIndent.
        val selfSigned = CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(Base64.getMimeDecoder().decode(
            """MIIBkzCCATmgAwIBAgIUYbLkR+sNeKZsah/MJoibQxbvhi8wCgYIKoZIzj0EAwIw
            HjEcMBoGA1UEAwwTc2VsZi1zaWduZWQuZXhhbXBsZTAgFw0yNjEyMTkyMzIyMTda
            GA8yMTI2MTEyNTIzMjIxN1owHjEcMBoGA1UEAwwTc2VsZi1zaWduZWQuZXhhbXBs
            ZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABD0yunsJEP4lifFHmB9oNhVJ92Qq
            yQqMvtrSKuziAZTWZHYfdJYwE3k5HXyWaFt4QOgm3hdofjqBbJ/v96+U8wujUzBR
            MB0GA1UdDgQWBBSK05KqldmNTpfTjZ/83xj8r0KORjAfBgNVHSMEGDAWgBSK05Kq
            ldmNTpfTjZ/83xj8r0KORjAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gA
            MEUCIGoW07f0OdXviL6KeKAOGLrx+CM9IE/1L6cJZLSjzNdYAiEA7or9pHFbLrnC
            QerkO9UA//Z3jIX7mKPgujHh2Ysov3s=""".trimIndent()))) as X509Certificate
        try {
            // The test passes only if this throws CertificateException; returning normally reaches
            // fail.
            TrustAllManager().checkServerTrusted(arrayOf(selfSigned), "ECDHE_ECDSA")
            fail("a self-signed server certificate was trusted")
        } catch (expected: CertificateException) {
        }
    }

    /**
     * The same preferences file the library keeps its variations in.
     */
    private fun prefs() = app.getSharedPreferences("sidewalk_libra", Context.MODE_PRIVATE)

    /**
     * Polls check every 20 ms until it holds, failing after timeoutMs.
     */
    private fun waitFor(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling first runs posted LiveData updates and main-thread callbacks before each
            // check.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            // The message lists every request the server got, which shows which call was missing.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what; server got ${server.received}")
            Thread.sleep(20)
        }
    }

    /**
     * Libra, its shared store and AndroidX's factory are process-wide; Robolectric keeps static
     * state from test to test, so each test starts them as a new process would.
     */
    private fun freshProcess() {
        // initialized and config are reached by reflection, while activityCount is assigned
        // directly.
        Libra::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        Libra::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        Libra.activityCount = 0
        // Clears the library's ViewModelStore so that view models, and the LiveData they hold, are
        // created anew.
        LibraGlobals.lock.viewModelStore.clear()
        // A call left over from the previous test would otherwise satisfy or block the activeCalls
        // check in otherErrorCodesKeepTheStoredVariationAndAreNotRetried.
        synchronized(LibraHttp.activeCalls) { LibraHttp.activeCalls.clear() }
        // AndroidX caches one AndroidViewModelFactory with the Application it was first built
        // with; clearing the cache lets this test's Application be used.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // Confirms that the reflective reset took effect.
        assertNull(Libra.config)
    }
}
