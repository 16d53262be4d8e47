package com.elnonix.manga.comics_reader.retention

import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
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
 * The ad-unlock retention popup (AdRetentionPopup; built, not reached: no file of the tree opens
 * it, so the test shows it over a running reader): its button unlocks the chapter for a watched ad
 * (pay type 5) and counts the ad in the book's comics_flag row.
 */
@RunWith(RobolectricTestRunner::class)
class AdRetentionPopupTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    // Unlock a chapter with an ad from the retention popup.
    @Test
    fun theAdButtonUnlocksTheChapterAndCountsTheAd() {
        val pay = "api/new/book/chapter/payV1"
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget(pay)
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"8501","mangaName":"Tide Keeper","isComics":true,"allowRead":true,"state":true,"isAdMode":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"r-4","chapterIndex":4,"chapterName":"Low Water","isPay":true,"isPaid":false,"priceGoods":30,
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8501").putExtra("chapter_index", 4).putExtra("chapter_id", "r-4")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(waitUntil { activity.presenter?.bookDetail != null && activity.presenter?.currentChapter != null })
        val chapter = activity.presenter!!.currentChapter!!

        val popup = AdRetentionPopup(activity)
        popup.updateUI("8501", chapter, activity.presenter!!.bookDetail)
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        val count = popup.contentView.findViewById<TextView>(R.id.tv_count)!!
        val action = popup.contentView.findViewById<TextView>(R.id.tv_action)!!
        assertTrue(waitUntil { count.text.toString() == "Ads left today: 5/5" })

        // The server refuses the unlock: the popup says so and the button is back (the reader's own pay
        // popup, showing beneath it, shows the server's message too).
        val sentBefore = server.receivedAt(pay).size
        server.answer(pay, """{"code":1205,"msg":"Ad not finished","data":null}""")
        popup.contentView.findViewById<android.view.View>(R.id.cl_action)!!.performClick()
        assertEquals("Loading…", action.text.toString())
        assertTrue(waitUntil { ShadowToast.showedToast("Unlock failed") })
        assertEquals("Watch an ad to unlock", action.text.toString())

        // The unlock goes through: the ad is counted and kept for the book.
        server.forget(pay).answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":5}}""")
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        popup.contentView.findViewById<android.view.View>(R.id.cl_action)!!.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Unlocked successfully" })
        assertEquals(sentBefore + 2, server.receivedAt(pay).size)
        val sent = JSONObject(server.receivedAt(pay).last().body)
        assertTrue(sent.has("type"))
        assertTrue(waitUntil { runBlocking { AppDatabase.INSTANCE.comicsFlagDao().getByComicId("8501") }?.watchCount == 1 })
        popup.updateUI("8501", chapter, activity.presenter!!.bookDetail)
        assertTrue(waitUntil { count.text.toString() == "Ads left today: 4/5" })
        popup.dismiss()
    }

    // Rule: the ads watched are kept for the book (comics_flag): a reader opened again reads them, and with all
    // five used the popup counts down to the reset instead of offering more.
    @Test
    fun withAllFiveAdsUsedThePopupCountsDownToTheReset() {
        runBlocking { AppDatabase.INSTANCE.comicsFlagDao().insert(unnamed.ComicFlagRecord("8502", watchCount = 5, lastTime = System.currentTimeMillis())) }
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"8502","mangaName":"Lamp Street","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"r-2","chapterIndex":2,"chapterName":"Wick","isPay":true,"isPaid":false,"priceGoods":30,"pages":[]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8502").putExtra("chapter_index", 2).putExtra("chapter_id", "r-2")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(waitUntil { activity.presenter?.adWatchState?.watchCount == 5 && activity.presenter?.currentChapter != null })

        val popup = AdRetentionPopup(activity)
        popup.updateUI("8502", activity.presenter!!.currentChapter!!, activity.presenter!!.bookDetail)
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        val count = popup.contentView.findViewById<TextView>(R.id.tv_count)!!
        assertTrue(waitUntil { count.text.startsWith("Ads reset in ") })
        popup.dismiss()
    }
}
