package com.elnonix.manga

import android.content.Intent
import android.net.Uri
import com.elnonix.manga.main.SplashActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import unnamed.DeepLinkEvent
import unnamed.DownloadEventBus
import unnamed.ServerPrefs

/**
 * SplashActivity resolves its launch intent and hands over to MainActivity: the intent it starts
 * is what MainActivity routes by (skip_type 16 with the content type and value).
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Polls with waitUntil because the start work runs off the main thread. nextStartedActivity
     * removes the intent it returns, so the elvis keeps the first non-null one and a later poll
     * cannot drop it. The test fails when nothing starts within waitUntil's default wait, or when
     * the splash is not finishing. Only once both checks pass is started known to be non-null for
     * the return.
     */
    private fun launch(intent: Intent): Intent {
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        val shadow = shadowOf(controller.get())
        var started: Intent? = null
        assertTrue("SplashActivity handed over to nothing", waitUntil {
            started = started ?: shadow.nextStartedActivity
            started != null
        })
        assertTrue(controller.get().isFinishing)
        return started!!
    }

    /**
     * A VIEW intent for the given link, aimed at SplashActivity in this package by its class name.
     */
    private fun view(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        .setClassName("com.elnonix.manga", SplashActivity::class.java.name)

    @Test
    fun websiteComicLinkOpensThatComic() {
        val started = launch(view("https://www.site.example/comic/${StandInServer.SAMPLE_COMIC_ID}"))

        assertEquals("com.elnonix.manga.main.MainActivity", started.component?.className)
        assertEquals(16, started.getIntExtra("skip_type", -1))
        // Type 3 is the comic detail page.
        assertEquals(3, started.getIntExtra("type", -1))
        assertEquals(StandInServer.SAMPLE_COMIC_ID, started.getStringExtra("values"))
        assertTrue(started.getBooleanExtra("is_from_deep_link", false))
    }

    @Test
    fun shortLinkCodeIsResolvedThroughTheServer() {
        val started = launch(view("https://link.example/${StandInServer.SAMPLE_LINK_CODE}"))

        // The short link's code must reach the link_info endpoint as a POST body whose code field
        // is the sample code, and last takes the newest such request. The comic id expected below
        // is the one held in the sample LINK_INFO answer's deep_link_val.
        val lookup = StandInServer.server.receivedAt("api/code/link_info")
            .last { JSONObject(it.body).optString("code") == StandInServer.SAMPLE_LINK_CODE }
        assertEquals("POST", lookup.method)
        assertEquals(16, started.getIntExtra("skip_type", -1))
        assertEquals(3, started.getIntExtra("type", -1))
        assertEquals(StandInServer.SAMPLE_LINK_COMIC_ID, started.getStringExtra("values"))
        assertTrue(started.getBooleanExtra("is_deferred_deep_link", false))
    }

    @Test
    fun anAppsFlyerLinkWaitingAtTheLaunchOpensTheTabHostOnce() {
        // The attribution SDK's link is there before the splash subscribes; the launch intent
        // itself carries nothing, so both paths reach the hand-over.
        DownloadEventBus.instance.postSticky(DeepLinkEvent(
            """{"type":3,"val":"${StandInServer.SAMPLE_COMIC_ID}","appType":0}"""))
        val controller = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClassName("com.elnonix.manga", SplashActivity::class.java.name)).setup()
        val shadow = shadowOf(controller.get())
        var started: Intent? = null
        assertTrue("SplashActivity handed over to nothing", waitUntil {
            started = started ?: shadow.nextStartedActivity
            started != null
        })

        // nextStartedActivity removes what it returns, so any intent seen during the next two
        // seconds can only be a second start.
        assertEquals(StandInServer.SAMPLE_COMIC_ID, started!!.getStringExtra("values"))
        // The tab host is started once, not once by each path.
        assertFalse("the tab host was started twice", waitUntil(2_000) { shadow.nextStartedActivity != null })
    }

    @Test
    fun launchWithoutDataOpensMainActivityPlainly() {
        val started = launch(Intent(Intent.ACTION_MAIN).setClassName("com.elnonix.manga", SplashActivity::class.java.name))

        assertEquals("com.elnonix.manga.main.MainActivity", started.component?.className)
        assertFalse(started.hasExtra("skip_type"))
        assertNotNull(started.component)
    }

    @Test
    fun websiteLinkFormsAndTheirFallThrough() {
        // A language prefix and a slug before the id: the comic opens in that language (fr is 5).
        val slugged = launch(view("https://www.site.example/fr/comic/a-spring-story/${StandInServer.SAMPLE_COMIC_ID}"))
        assertEquals(StandInServer.SAMPLE_COMIC_ID, slugged.getStringExtra("values"))
        assertEquals(5, slugged.getIntExtra("push_language", -1))

        // /view/<title>/<chapter>/<id>-<chapter> takes the id before the first '-'.
        val viewed = launch(view("https://www.site.example/view/a-title/ch-1/${StandInServer.SAMPLE_COMIC_ID}-ch1"))
        assertEquals(StandInServer.SAMPLE_COMIC_ID, viewed.getStringExtra("values"))

        // No valid id: nothing is opened, MainActivity starts plainly.
        val invalid = launch(view("https://www.site.example/comic/not-a-comic-id"))
        // Each launch in this test builds a new SplashActivity, and this one must still hand over,
        // only without skip_type.
        assertFalse(invalid.hasExtra("skip_type"))
    }

    @Test
    fun resetPasswordAndInviteLinksHandTheirValueToMainActivity() {
        // For query-parameter links, the action value picks the skip_type: 20 for resetPassword,
        // 23 for invite. The id or inviteCode value is passed on as an extra.
        val reset = launch(view("https://www.site.example/?action=resetPassword&id=r3s3t"))
        assertEquals(20, reset.getIntExtra("skip_type", -1))
        assertEquals("r3s3t", reset.getStringExtra("id_string"))

        val invite = launch(view("https://www.site.example/?action=invite&inviteCode=INV42"))
        assertEquals(23, invite.getIntExtra("skip_type", -1))
        assertEquals("INV42", invite.getStringExtra("invite_code"))
    }

    @Test
    fun shortLinkTheServerRefusesStillHandsOver() {
        // The app's base-URL setting pointed at a server that does not know the code.
        ApiServer().use { refusing ->
            refusing.answer("api/code/link_info", """{"code":1302,"msg":"no such link"}""")
            ServerPrefs.serverIp = refusing.baseUrl
            try {
                val started = launch(view("https://link.example/unknown9"))
                // Exactly one lookup is made, and its answer with code 1302 instead of 1000 leaves
                // the hand-over without skip_type.
                assertEquals(1, refusing.receivedAt("api/code/link_info").size)
                assertFalse(started.hasExtra("skip_type"))
            } finally {
                ServerPrefs.serverIp = StandInServer.server.baseUrl
            }
        }
    }
}
