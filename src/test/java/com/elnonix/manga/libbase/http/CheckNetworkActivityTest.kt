/*
 * Runs the network check end to end. A detail load against a closed server fails, and the detail
 * screen's check button starts CheckNetworkActivity. The check then runs against the stub server,
 * with queued answers for the live and trace paths. The address in ServerPrefs is switched twice,
 * to the closed server and back, so the order of those writes against the detail load and the
 * check start matters. The report upload is only looked for after the check activity is destroyed.
 */
package com.elnonix.manga.libbase.http

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.ApiServer
import unnamed.ServerPrefs

/**
 * Network check: a load that failed on the way offers the check, which asks the API three times
 * and the trace, and closes with OK when every API answer came; leaving it uploads the report.
 */
@RunWith(RobolectricTestRunner::class)
class CheckNetworkActivityTest {

    @After
    fun tearDown() {
        // Tests share StandInServer through ServerPrefs, so the address switched during the test
        // must be put back.
        ServerPrefs.serverIp = StandInServer.server.baseUrl
    }

    @Test
    fun aFailedLoadOffersTheCheckWhichPassesAndReportsWhenTheApiAnswers() {
        val app = RuntimeEnvironment.getApplication()
        // On a mobile network the check skips the Wi-Fi portal probe.
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities of a cellular network with internet, set on the active network; the
        // uploaded report must then contain MOBILE.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
        // A server that is gone: the detail load fails on the way.
        val gone = ApiServer()
        // The address is taken before the server closes, so the detail load goes to a port where
        // nothing answers.
        ServerPrefs.serverIp = gone.baseUrl
        gone.close()

        // Only records an intent on the application; the detail screen is built from that intent
        // next.
        DetailActivity.start(app, "b100", "2.2.7.5", "et-1", 7, "Romance")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // tv_check becomes visible once the failed load has been handled.
        assertTrue(waitUntil { detail.findViewById<View>(R.id.tv_check)?.visibility == View.VISIBLE })
        detail.findViewById<View>(R.id.tv_check)!!.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(CheckNetworkActivity::class.java.name, intent.component!!.className)

        val server = StandInServer.server
        // Pointed back to the live stub before the check starts, so the check's requests are
        // answered.
        ServerPrefs.serverIp = server.baseUrl
        server.answer("api/new/base/check/live", """{"code":1000,"msg":"ok","data":{}}""")
        server.answer("cdn-cgi/trace", "fl=1\nip=10.0.0.1\nts=1700000000\ncolo=AMS\nloc=NL\n")
        // Counted first, since the shared server may already hold live requests from other tests;
        // the check must add exactly three.
        val asked = server.receivedAt("api/new/base/check/live").size
        val controller = Robolectric.buildActivity(CheckNetworkActivity::class.java, intent).setup()
        val check = controller.get()
        // The check finishes itself, with RESULT_OK, once the live answers have come.
        assertTrue(waitUntil { check.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(check).resultCode)
        assertEquals(asked + 3, server.receivedAt("api/new/base/check/live").size)

        // Destroying the check leads to the report upload, so the wait for errNetwork comes after
        // it.
        controller.destroy()
        assertTrue(waitUntil { server.receivedAt("api/log/errNetwork").isNotEmpty() })
        val report = server.receivedAt("api/log/errNetwork").last().body
        assertTrue(report, report.contains("10.0.0.1") && report.contains("MOBILE"))
    }
}
