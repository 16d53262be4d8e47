package com.elnonix.manga.activities

import android.app.Application
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.ServerPrefs

/**
 * Server-exception notice: once enough failed answers are counted, the services check is asked,
 * and a notice it sends is toasted (HttpRequest). The notice screen shows a notice's title and
 * text; no first-commit line opens it, so its test opens it itself.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceExceptionActivityTest {

    @Test
    fun aNoticeFromTheServicesCheckIsToasted() {
        val server = StandInServer.server
        server.answer("api/appnotice/index", """{"code":1000,"msg":"ok","data":{"state":true,"title":"Maintenance","content":"Back at 3 am"}}""")
        server.answer("growth/broken", """{"code":1001,"msg":"busy"}""")
        HttpRequest.instance.retryCount = 0
        ServerPrefs.serverExceptionRequestCount = 1

        try {
            runBlocking { APIBuilder("growth/broken").post() }
            assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Back at 3 am" })
        } finally {
            // The notice stays counted until a check says all is well: no later test is asked.
            server.forget("api/appnotice/index").forget("growth/broken")
            HttpRequest.instance.retryCount = 0
        }
    }

    @Test
    fun theNoticeScreenShowsItsTextAndCloses() {
        val app = RuntimeEnvironment.getApplication() as Application
        val intent = ServiceExceptionActivity.createIntent(app, "Maintenance", "Back at 3 am")
        assertEquals("Maintenance", intent.getStringExtra("title"))

        val activity = Robolectric.buildActivity(ServiceExceptionActivity::class.java, intent).setup().get()
        assertEquals("Back at 3 am", activity.binding.tvContent.text.toString())
        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }
}
