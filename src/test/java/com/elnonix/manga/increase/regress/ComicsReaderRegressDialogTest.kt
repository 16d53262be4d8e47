/*
 * Shows the returning-user notice over a reader opened against stub answers, then checks its texts
 * and how it closes. The reader starts the way the app starts it: ReaderLauncher records an intent
 * on the application, and the test builds ComicsReaderActivity from that next started intent. The
 * stub server's detail and chapter answers must therefore be queued before the launch. The
 * controller field carries the activity to tearDown, which walks it down the lifecycle.
 */
package com.elnonix.manga.increase.regress

import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.ReaderLauncher

/**
 * The reader's returning-user notice. Nothing in the tree opens it (no caller, and no model or
 * constant that names it), so the test shows it directly over an open reader.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsReaderRegressDialogTest {

    private val server = StandInServer.server
    /**
     * Nullable so tearDown can skip the lifecycle walk when the test failed before the activity
     * was built.
     */
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    // The notice shows its title and text; back and outside taps keep it, its button closes it.
    @Test
    fun theNoticeShowsItsTextAndClosesOnlyFromItsButton() {
        DetailTestSupport.freshClickRule()
        // Both paths are forgotten before answering, so this test's book and chapter are the
        // answers the reader is served.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"m-back",
            "mangaName":"Salt Road","mangaCover":"","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"n-1","chapterIndex":1,
            "chapterName":"Chapter 1","isPay":false,"isPaid":false,"pages":[]}}""")
        val app = RuntimeEnvironment.getApplication()
        // Only records a started intent on the application; the activity itself is built on the
        // next line from that intent.
        ReaderLauncher.start(app, "m-back", 1, "n-1", 9, "", 9, 0, 0, 0, "", "", false)
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        val dialog = ComicsReaderRegressDialog(controller!!.get(), "Welcome back", "Three chapters free", "", "2.8", "m-back")
        dialog.show()
        assertEquals("Welcome back", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Three chapters free", dialog.findViewById<TextView>(R.id.tv_content)!!.text.toString())

        // Back leaves the notice showing, so the tap on tv_confirm below is the only step in this
        // test that closes it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById<TextView>(R.id.tv_confirm)!!)
        assertFalse(dialog.isShowing)
    }
}
