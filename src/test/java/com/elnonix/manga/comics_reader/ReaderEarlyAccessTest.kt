/*
 * Checks Premium early access in the reader. The test sets the user's coin info to the Premium
 * value and queues a chapter marked isLimit and isPlusCp. It starts the reader through
 * ReaderLauncher, builds the activity from the intent that call started, and waits for the advance
 * dialog. Confirm must send the chapter id to precp, close the dialog and request the chapter
 * again. Cancel must close the dialog and open the read-ahead popup with the book's early chapters
 * and the wait until free. Coin info lives in a shared view model, so tearDown resets it.
 */
package com.elnonix.manga.comics_reader

import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.ReaderLauncher

/**
 * Premium early access in the reader: a Premium member reaching an early-access chapter gets the
 * advance dialog (api/new/premium/precp); declining it shows the read-ahead popup
 * (api/new/book/plus/cplist) with the wait until the chapter is free.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderEarlyAccessTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null
    /**
     * A getter, so each use fetches the view model from AppContext instead of holding one across
     * tests.
     */
    private val users get() = AppContext.viewModel(UserViewModel::class.java)

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // A default CoinInfo, so a later test does not start as a Premium member.
        users.coinInfo.value = UserViewModel.CoinInfo()
    }

    /** A Premium member opens the reader (as ReaderLauncher starts it) on an early-access chapter. */
    private fun openEarlyChapter(mangaId: String): ComicsReaderActivity {
        // coinType 3 is the value this setup uses for a Premium member.
        users.coinInfo.value = UserViewModel.CoinInfo(coinType = 3)
        // plusTime is 180,000,000 ms, which is 50 hours; the cancel test reads it back as the wait
        // until the chapter is free.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"$mangaId",
            "mangaName":"Salt Road","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"e-9","chapterIndex":9,
            "chapterName":"Chapter 9","isLimit":true,"isPlusCp":true,"plusTime":180000000,"plusCpCount":2}}""")
        val app = RuntimeEnvironment.getApplication()
        // Robolectric records the intent that ReaderLauncher starts instead of launching it, and
        // nextStartedActivity hands it to buildActivity, so the reader gets the launcher's own
        // extras.
        ReaderLauncher.start(app, mangaId, 9, "e-9", 9, "", 9, 0, 0, 0L, "", "", false)
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue("the advance dialog never showed", waitUntil { ShadowDialog.getLatestDialog() is ComicsReaderAdvanceDialog })
        return controller!!.get()
    }

    // Confirm spends an early-access read on the chapter (precp) and reads it again, open.
    @Test
    fun confirmUsesAnEarlyAccessReadAndReloadsTheChapter() {
        openEarlyChapter("8801")
        val dialog = ShadowDialog.getLatestDialog() as ComicsReaderAdvanceDialog
        // precp is answered only now, after the dialog is up and before confirm is clicked.
        server.forget("api/new/premium/precp")
            .answer("api/new/premium/precp", """{"code":1000,"msg":"ok","data":{"premiumNum":4}}""")
        // The number of chapter requests so far, so a reload shows up as a larger count.
        val asked = server.receivedAt("api/new/book/chapterDetailV3").size

        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()

        assertTrue("nothing was sent", waitUntil { server.receivedAt("api/new/premium/precp").isNotEmpty() })
        // The spent read is for the open chapter, e-9.
        assertEquals("e-9", JSONObject(server.receivedAt("api/new/premium/precp").last().body).getString("chapterId"))
        assertTrue(waitUntil { !dialog.isShowing && server.receivedAt("api/new/book/chapterDetailV3").size > asked })
        // The premiumNum of 4 from the answer is expected to show up as the user's level.
        assertEquals(4, users.userInfo.value!!.level)
    }

    // Branch: cancel shows the read-ahead popup: the book's early chapters and the wait until free.
    @Test
    fun cancelShowsTheReadAheadPopupWithTheWaitUntilFree() {
        val activity = openEarlyChapter("8802")
        val dialog = ShadowDialog.getLatestDialog() as ComicsReaderAdvanceDialog
        // Two early chapters, 10 and 11, for the popup's list.
        server.forget("api/new/book/plus/cplist").answer("api/new/book/plus/cplist", """{"code":1000,"msg":"ok",
            "data":{"list":[{"id":"e-10","name":"Chapter 10","cover":""},{"id":"e-11","name":"Chapter 11","cover":""}]}}""")

        dialog.findViewById<View>(R.id.tv_cancel)!!.performClick()

        // Checked with no wait: cancel closes the dialog at once.
        assertFalse(dialog.isShowing)
        val popup = activity.aheadPopup!!
        assertTrue(popup.isShowing)
        // The two entries from cplist give two adapter items.
        assertTrue("the list never came", waitUntil { popup.adapter.items.size == 2 })
        // The list request carries the book being read.
        assertEquals("8802", JSONObject(server.receivedAt("api/new/book/plus/cplist").last().body).getString("mangaId"))
        // 50 hours: whole days, rounded up.
        assertEquals("Free for everyone in 3 days", popup.contentView.findViewById<TextView>(R.id.tv_timer)!!.text.toString())
    }
}
