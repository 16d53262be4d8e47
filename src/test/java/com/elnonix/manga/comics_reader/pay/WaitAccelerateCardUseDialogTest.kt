/*
 * Runs the lightning-card dialog over a Robolectric ComicsReaderActivity whose routes are answered
 * by the shared StandInServer. openDialog loads a wait-free chapter and a book holding two cards,
 * waits until the presenter has the book's speedUpCard, then shows the dialog with its fields set
 * by hand. The first test sends one refused and one accepted card request. It then checks the
 * request body, the uses-left label, the ComicsPayViewModel countdown, the presenter's card count
 * and the reader's shouldPostChange flag, and runs the countdown to zero on the main looper. The
 * second test only closes the dialog.
 */
package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.detail.DetailTestSupport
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The lightning-card dialog (WaitAccelerateCardUseDialog; the detail page's card opens it, see
 * DetailActivityTest; here it shows over a running reader): a card shortens the chapter's wait.
 */
@RunWith(RobolectricTestRunner::class)
class WaitAccelerateCardUseDialogTest {

    /**
     * One server object serves every test class, so its answers and request record outlive each
     * test; routes are forgotten before new answers are queued.
     */
    private val server = StandInServer.server
    /**
     * Nullable so tearDown does nothing when a test fails before the reader is built.
     */
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // Takes the reader through pause, stop and destroy so no reader from this test is still
        // running when the next test starts.
        controller?.pause()?.stop()?.destroy()
    }

    /** The reader on a wait-free chapter with two lightning cards; the card dialog shows over it. */
    private fun openDialog(): Pair<ComicsReaderActivity, WaitAccelerateCardUseDialog> {
        // The book's saveTime is 1,800,000 ms (30 min) and the chapter's waitFreeTime is 3,600,000
        // ms (1 h).
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget("api/new/speedupcard/pay")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"8401","mangaName":"Fast Current","isComics":true,"allowRead":true,"state":true,"isWaitFree":true,
            "speedUpCard":{"show":true,"count":2,"bookCount":2,"saveTime":1800000}}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"w-3","chapterIndex":3,"chapterName":"Rapids","isPay":true,"isPaid":false,
            "isWaitFreeCp":true,"waitFreeTime":3600000,"priceGoods":30,
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8401").putExtra("chapter_index", 3).putExtra("chapter_id", "w-3")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The dialog's fields are set by hand, but a used card lowers the count on the presenter's
        // bookDetail, so that detail must have loaded before the dialog opens.
        assertTrue(waitUntil { activity.presenter?.bookDetail?.speedUpCard != null })

        // This mangaId is the value the card request must carry in its body.
        val dialog = WaitAccelerateCardUseDialog(activity).apply { mangaId = "8401"; cardCount = 2; availableChances = 2 }
        dialog.show()
        return activity to dialog
    }

    // Spend a lightning card on the chapter's wait; the wait then runs down.
    @Test
    fun aCardShortensTheWaitAndARefusalKeepsTheDialogUsable() {
        val (activity, dialog) = openDialog()
        // Feeds the dialog a countdown so tv_left_time has text to check.
        dialog.updateCountdown(3_600_000L, 7_200_000L)
        val confirm = dialog.findViewById<TextView>(R.id.tv_confirm)!!
        assertEquals("Use a lightning card to unlock sooner", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Unlock", confirm.text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_left_time)!!.text.isNotEmpty())

        // The server refuses: its message shows and the button works again. (Earlier tests' requests stay on record.)
        val sentBefore = server.receivedAt("api/new/speedupcard/pay").size
        // A non-1000 code with a msg: the dialog is expected to toast that msg.
        server.answer("api/new/speedupcard/pay", """{"code":1227,"msg":"No lightning card left","data":null}""")
        confirm.performClick()
        // Both conditions are awaited together, since the button must be enabled again after the
        // refusal and not only show the toast.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "No lightning card left" && confirm.isEnabled })

        server.forget("api/new/speedupcard/pay").answer("api/new/speedupcard/pay", """{"code":1000,"msg":"ok","data":{"waitFreeTime":1800000}}""")
        // Lets 600 ms of main-looper time pass between the two taps on the same button; every
        // repeated tap in these tests is preceded by this gap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        confirm.performClick()

        // Two more requests than before: the refused one and the accepted one.
        assertTrue(waitUntil { server.receivedAt("api/new/speedupcard/pay").size == sentBefore + 2 })
        assertEquals("8401", JSONObject(server.receivedAt("api/new/speedupcard/pay").last().body).getString("mangaId"))
        // availableChances was 2, and one accepted use leaves 1.
        assertTrue(waitUntil { dialog.findViewById<TextView>(R.id.tv_available_label)!!.text.toString() == "1 use left for this book" })
        val vm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java)
        // The server answered 1,800,000 ms; the range allows up to 100 s of ticks to have passed
        // before the check.
        assertTrue((vm.countDownResult.value ?: 0L) in 1_700_000L..1_800_000L)
        // The book's card count drops from 2 to 1 on the presenter's own detail.
        assertEquals(1, activity.presenter?.bookDetail?.speedUpCard?.count)
        assertTrue(activity.shouldPostChange)

        // The shortened wait runs down on the main looper (CountdownTimerTask), a tick a second, and ends at 0.
        val left = vm.countDownResult.value!!
        // Three seconds at one tick a second; the range from left − 3000 to left − 1000 accepts
        // either two or three ticks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertTrue(vm.countDownResult.value!! in left - 3_000L..left - 1_000L)
        // Idling for the whole remaining time must leave the value at exactly 0, not below it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(left))
        assertEquals(0L, vm.countDownResult.value)
    }

    // Leave the card dialog without using a card (neither back nor an outside touch closes it).
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theCloseKeyClosesTheDialog() {
        val (activity, dialog) = openDialog()

        // The close key is reached with a touch through DetailTestSupport rather than
        // performClick.
        DetailTestSupport.touch(dialog.findViewById(R.id.iv_close)!!)

        assertFalse(dialog.isShowing)
        // Closing the dialog must leave the reader beneath it running.
        assertFalse(activity.isFinishing)
    }
}
