package com.elnonix.manga.libbase

import android.app.Application
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ServerPrefs

/**
 * A 1001 answer shows the server's sysErrMsg in the server-error notice; for -112 (a wrong device
 * clock) confirming opens the date settings.
 */
@RunWith(RobolectricTestRunner::class)
class ServerErrorActivityTest {
    private val count = ServerPrefs.serverExceptionRequestCount

    @After
    fun tearDown() {
        ServerPrefs.serverExceptionRequestCount = count
    }

    @Test
    fun aSystemErrorAnswerShowsTheServersMessageAndAWrongClockOpensTheDateSettings() {
        // The services check stays out of this test.
        ServerPrefs.serverExceptionRequestCount = 1000
        StandInServer.server.answer("growth/sys", """{"code":1001,"msg":"busy","sysCode":-112,"sysErrMsg":"Your clock is off"}""")
        val app = RuntimeEnvironment.getApplication() as Application

        runBlocking { APIBuilder("growth/sys").post() }
        assertTrue(waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ServerErrorActivity::class.java.name })
        val activity = Robolectric.buildActivity(ServerErrorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Your clock is off", activity.binding.tvContent.text.toString())

        activity.binding.tvConfirm.performClick()
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }
}
