/*
 * Tests the reader's wait-for-free popup against the shared StandInServer. A helper seeds a
 * wait-for-free book that offers a speed-up card, and a locked chapter whose waitFreeTime in
 * milliseconds sets the timer. It then starts the reader and returns it once activity.waitPayPopup
 * shows. The tests check how the time left is worded and that the confirm tap spends a lightning
 * card. They also check that a card answer ending the wait leads to exactly one unlock request,
 * and how the popup changes once the wait is zero. Logged-in state lives in a shared
 * UserViewModel, so tearDown resets it.
 */
package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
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
import unnamed.AppContext

/**
 * The reader's wait-for-free popup (ComicsReaderWaitPayPopup): a locked chapter of a wait-for-free
 * book shows the time left; a lightning card shortens it, and once the timer has ended the
 * chapter unlocks for free.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderWaitPayTest {

    /**
     * Shared by every test class, so paths are forgotten before they are answered.
     */
    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // Ends the reader so it stops polling the shared server before the next test.
        controller?.pause()?.stop()?.destroy()
        // Tests set loggedIn true, and the UserViewModel from AppContext outlives the test, so it
        // is put back to false.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = false
    }

    /**
     * waitFreeTime is in milliseconds; each test picks one to land on a different wording.
     */
    private fun openWaitFreeChapter(mangaId: String, waitFreeTime: Long): ComicsReaderActivity {
        // The speed-up card path is forgotten too, since tests queue answers for it after the
        // popup shows.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget("api/new/speedupcard/pay")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Tide Clock","isComics":true,"allowRead":true,"state":true,
            "isFavorites":true,"isWaitFree":true,"speedUpCard":{"show":true,"count":2,"bookCount":2,"saveTime":7200000}}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"w-5","chapterIndex":5,"chapterName":"Low Water","cpNameInfo":"Ep. 5","isPay":true,"isPaid":false,
            "isWaitFreeCp":true,"waitFreeTime":$waitFreeTime,"priceGoods":30,"goods":50,
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 5).putExtra("chapter_id", "w-5")
        // setup() runs create, start and resume, which makes the reader load the chapter.
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue("the wait-for-free popup never showed", waitUntil { activity.waitPayPopup?.isShowing == true })
        return activity
    }

    // Wait-for-free unlock: the running timer shows, and the tap spends a lightning card on it.
    @Test
    fun aLockedWaitForFreeChapterShowsItsTimerAndTheTapUsesALightningCard() {
        // The value 3,725,000 ms is 62 min 5 s, which rounds up to 63 min and is shown as 1 h 3
        // min.
        val activity = openWaitFreeChapter("8201", 3_725_000L)
        val popup = activity.waitPayPopup!!
        assertEquals("The next free chapter in 1 h 3 min", popup.binding.tvContent.text.toString())
        assertEquals("Use a lightning card", popup.binding.tvWaitFree.text.toString())
        // The book detail's speedUpCard has count and bookCount both 2, so the shown 2 does not
        // tell them apart.
        assertEquals("2 lightning cards", popup.binding.tvCardCount.text.toString())
        // Set before the tap; as the next test shows, logging in also makes the reader load the
        // chapter again.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = true
        server.answer("api/new/speedupcard/pay", """{"code":1000,"msg":"ok","data":{"waitFreeTime":0}}""")
        // Baseline, because the shared server keeps card requests from earlier tests.
        val cardsBefore = server.receivedAt("api/new/speedupcard/pay").size

        popup.binding.vConfirm.performClick()

        assertTrue("no card was used", waitUntil { server.receivedAt("api/new/speedupcard/pay").size > cardsBefore })
        val sent = JSONObject(server.receivedAt("api/new/speedupcard/pay").last().body)
        assertEquals("8201", sent.getString("mangaId"))
        assertEquals("w-5", sent.getString("chapterId"))
    }

    // Rule: a lightning card that ends the wait unlocks the chapter once, after the card's answer.
    @Test
    fun aCardThatEndsTheWaitUnlocksTheChapterOnce() {
        val activity = openWaitFreeChapter("8203", 3_725_000L)
        // Logging in reloads the chapter, and the popup shows again.
        val loads = server.receivedAt("api/new/book/chapterDetailV3").size
        // Logging in triggers a new chapter load, and the popup is shown again for it.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = true
        assertTrue(waitUntil { server.receivedAt("api/new/book/chapterDetailV3").size > loads && activity.waitPayPopup?.isShowing == true })
        // The condition never holds, so this just lets 500 ms of pending work settle; its false
        // result is ignored.
        waitUntil(500) { false }
        // Read after the reload so the test acts on the popup that is showing now.
        val popup = activity.waitPayPopup!!
        val unlock = "api/new/book/chapter/payV1"
        server.forget(unlock).answer(unlock, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":9}}""")
        val unlocksBefore = server.receivedAt(unlock).size
        // waitFreeTime 0 in the card answer means the wait is over, which should lead on to the
        // free unlock.
        server.answer("api/new/speedupcard/pay", """{"code":1000,"msg":"ok","data":{"waitFreeTime":0}}""")

        popup.binding.vConfirm.performClick()
        // Advances the main looper's clock by 600 ms so work the card answer posts with a delay
        // can run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))

        assertTrue("no unlock was sent", waitUntil { server.receivedAt(unlock).size > unlocksBefore })
        // Another wait that never succeeds, giving a second unlock time to arrive before the count
        // is checked.
        waitUntil(1_500) { false }
        // Exactly one unlock since the baseline.
        assertEquals(unlocksBefore + 1, server.receivedAt(unlock).size)
    }

    // Rule: while the timer runs the time left is shown in whole minutes rounded up; once it has
    // ended the popup offers the free unlock and no lightning card.
    @Test
    fun aRunningTimerShowsTheTimeLeftRoundedUpAndAnEndedOneOffersTheFreeUnlock() {
        val activity = openWaitFreeChapter("8202", 59_000L)
        val popup = activity.waitPayPopup!!
        // The value 59,000 ms is under a minute but is rounded up to 1 min.
        assertEquals("The next free chapter in 1 min", popup.binding.tvContent.text.toString())
        // The value 3,540,000 ms is exactly 59 min; the text is trimmed before comparing.
        popup.showCountdown(3_540_000L)
        assertEquals("The next free chapter in 1 h", popup.binding.tvContent.text.toString().trim())

        val chapter = popup.currentChapter!!
        chapter.waitFreeTime = 0L
        // Passing the same chapter with waitFreeTime 0 rebuilds the popup as ended.
        popup.updateData("8202", chapter, activity.presenter?.bookDetail, false)
        assertEquals("The next free chapter is available now", popup.binding.tvContent.text.toString())
        assertEquals("Unlock for free", popup.binding.tvWaitFree.text.toString())
        // An ended wait hides the card count, since no lightning card is offered.
        assertEquals(View.GONE, popup.binding.tvCardCount.visibility)
    }
}
