package com.elnonix.manga.activities

import android.app.Application
import com.elnonix.manga.StandInServer
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ServerPrefs

/**
 * Server-exception notice: once enough failed answers are counted, the services check is asked,
 * and a notice it sends opens the dialog screen with its title and text (once a process).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceExceptionActivityTest {

    @Test
    fun aNoticeFromTheServicesCheckOpensTheNoticeScreenOnce() {
        val server = StandInServer.server
        server.answer("api/appnotice/index", """{"code":1000,"msg":"ok","data":{"state":true,"title":"Maintenance","content":"Back at 3 am"}}""")
        server.answer("growth/broken", """{"code":1001,"msg":"busy"}""")
        UserSession.setServiceExceptionShowing(false)
        HttpRequest.instance.retryCount = 0
        ServerPrefs.serverExceptionRequestCount = 1
        val app = RuntimeEnvironment.getApplication() as Application

        runBlocking { APIBuilder("growth/broken").post() }
        assertTrue(waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ServiceExceptionActivity::class.java.name })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("Maintenance", intent.getStringExtra("title"))

        val activity = Robolectric.buildActivity(ServiceExceptionActivity::class.java, intent).setup().get()
        assertEquals("Back at 3 am", activity.binding.tvContent.text.toString())
        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)

        // A second notice while the first is counted as shown opens nothing.
        // The first check lets go of its call on its own thread once the screen has started.
        assertTrue(waitUntil { HttpRequest.instance.currentCall == null })
        val asked = server.receivedAt("api/appnotice/index").size
        runBlocking { APIBuilder("growth/broken").post() }
        assertTrue(waitUntil { server.receivedAt("api/appnotice/index").size > asked })
        waitUntil(300) { false }
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
