/*
 * Tests the popup the reader shows for a locked chapter of a daily-free book. A helper seeds the
 * shared server with a book detail, a locked chapter carrying a dailyfree block and the unlock
 * answer each test chooses. It then starts the reader and returns activity.dailyFreePopup once it
 * shows. The success test checks texts built from the dailyfree block, swaps in a paid chapter
 * answer and taps the button. It then checks the unlock body, the chapter reload and the popup
 * closing. The refusal test checks both toast paths.
 */
package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The reader's daily-free popup (ComicsReaderDailyFreePopup): a locked chapter of a daily-free
 * book (its pages withheld) offers today's free unlock (api/new/dailyfree/unlock), and the chapter
 * then loads again.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderDailyFreeTest {

    /**
     * Shared with other test classes, so each path is forgotten before it is answered.
     */
    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // Ends the reader so it sends nothing more to the shared server after the test.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Each test passes its own mangaId, and the unlock body sent later is checked against it.
     */
    private fun openDailyFreeChapter(mangaId: String, unlockAnswer: String): ComicsReaderDailyFreePopup {
        // The chapter answer has isPay true and isPaid false with no pages, which is what brings
        // the popup up.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget("api/new/dailyfree/unlock")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Sun Ledger","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"d-7","chapterIndex":7,"chapterName":"Dawn","isPay":true,"isPaid":false,"priceGoods":30,
            "dailyfree":{"isActivated":true,"dailyFreeNum":2,"dailyFreeTotalNum":3,
            "cpInfo":{"rangeStr":"Ep. 7-8","rangeChapterId":["d-7","d-8"]}}}}""")
            .answer("api/new/dailyfree/unlock", unlockAnswer)
        // Chapter index 7 and id d-7 match the seeded chapter answer.
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 7).putExtra("chapter_id", "d-7")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue("the daily-free popup never showed", waitUntil { activity.dailyFreePopup?.isShowing == true })
        // Returned as ComicsReaderDailyFreePopup so the tests can reach its binding and
        // onDailyFreeUnlockFailed.
        return activity.dailyFreePopup as ComicsReaderDailyFreePopup
    }

    // Daily-free unlock in the reader: today's free chapters are offered, the tap sends the
    // unlock and the chapter is asked for again.
    @Test
    fun aDailyFreeChapterShowsThePopupAndTheFreeUnlockOpensIt() {
        val popup = openDailyFreeChapter("8301", """{"code":1000,"msg":"ok","data":{}}""")
        // The title joins "Free today: " with cpInfo.rangeStr, here Ep. 7-8.
        assertEquals("Free today: Ep. 7-8", popup.binding.tvTitle.text.toString())
        // The count 2 is dailyFreeNum, not the total of 3.
        assertEquals("Unlock 2 chapters free", popup.binding.tvPrimaryBtn.text.toString())
        // Baselines, since the shared server keeps requests from earlier tests.
        val loads = server.receivedAt("api/new/book/chapterDetailV3").size
        val unlocks = server.receivedAt("api/new/dailyfree/unlock").size
        // Unlocked, the chapter comes back paid for (the same locked answer would bring the popup back).
        server.forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"d-7","chapterIndex":7,"chapterName":"Dawn","isPay":true,"isPaid":true,"priceGoods":30}}""")

        popup.binding.tvPrimaryBtn.performClick()

        assertTrue("no unlock was sent", waitUntil { server.receivedAt("api/new/dailyfree/unlock").size > unlocks })
        val sent = JSONObject(server.receivedAt("api/new/dailyfree/unlock").last().body)
        assertEquals("8301", sent.getString("mangaId"))
        assertEquals("d-7", sent.getString("chapterId"))
        // The test expects type 1 for this unlock.
        assertEquals(1, sent.getInt("type"))
        assertTrue("the chapter was not loaded again",
            waitUntil { server.receivedAt("api/new/book/chapterDetailV3").size > loads })
        // The popup closes only after the unlock and reload above.
        assertTrue("the popup stayed", waitUntil { !popup.isShowing })
    }

    // Error path: code 1233 (no free unlock left) keeps the popup and says so; any other failure
    // shows the server's message.
    @Test
    fun aRefusedUnlockKeepsThePopupAndTellsWhy() {
        // The refusal is a top-level code 1233; its msg "quota" is not what the toast shows.
        val popup = openDailyFreeChapter("8302", """{"code":1233,"msg":"quota","data":{}}""")
        popup.binding.tvPrimaryBtn.performClick()
        // For 1233 the popup shows its own fixed text instead of the server's msg.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "No free unlocks left today" })
        assertTrue(popup.isShowing)

        // Calls the failure handler directly with another code, which the server path above cannot
        // reach in this setup.
        popup.onDailyFreeUnlockFailed(1500, "Try again later", 1)
        // Checked without waiting, so the handler must show the toast during the call.
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast())
    }
}
