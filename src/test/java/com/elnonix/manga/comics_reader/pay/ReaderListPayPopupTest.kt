package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The reader's list pay popup (ComicsReaderPayPopup3; built, not reached: the tree names no opener,
 * so it is started directly over a running reader): one row a way to unlock the chapter.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderListPayPopupTest {

    private val server = StandInServer.server
    private val pay = "api/new/book/chapter/payV1"
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun showOverReader(mangaId: String, chapter: ModelChapterDetail): ComicsReaderPayPopup3 {
        server.forget("api/new/book/detail").answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Salt Lantern","isComics":true,"allowRead":true,"state":true}}""")
        server.forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-$mangaId-1","chapterIndex":1,"chapterName":"Chapter 1",
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":100}]}}""")
            // The next chapter, asked for at the chapter's end, is refused: the server has no other.
            .answer("api/new/book/chapterDetailV3", """{"code":1200,"msg":"No such chapter"}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-$mangaId-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue("the book never loaded", waitUntil { activity.presenter?.bookDetail != null })

        val popup = ComicsReaderPayPopup3(activity)
        popup.updateUI(mangaId, chapter, activity.presenter?.bookDetail)
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        return popup
    }

    private fun lockedChapter(greenTickets: Int) = ModelChapterDetail(
        _id = "c-4", chapterIndex = 4, chapterName = "Ember", isPay = true,
        priceGoods = 30f, priceEternalTicketGoods = 2, eternalTicketGoods = greenTickets
    )

    // The popup's list laid out at the screen's width, as its window lays it out.
    private fun row(popup: ComicsReaderPayPopup3, type: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        val list = popup.binding.containerList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val holder = list.findViewHolderForAdapterPosition(popup.adapter.types.indexOf(type))
        assertNotNull("no row of type $type among ${list.childCount} rows (${list.measuredHeight} px)", holder)
        return holder!!.itemView
    }

    // A locked chapter unlocks through the popup with green tickets; the server's yes closes it.
    @Test
    fun greenTicketsUnlockTheChapterAndThePopupCloses() {
        val chapter = lockedChapter(greenTickets = 3)
        val popup = showOverReader("8401", chapter)
        assertEquals(listOf(6, 2), popup.adapter.types)
        server.forget(pay).answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":6,"price":2}}""")

        row(popup, 6).performClick()

        assertTrue("the popup stayed open", waitUntil { !popup.isShowing })
        val sent = JSONObject(server.receivedAt(pay).last().body)
        assertEquals("c-4", stubs.ShadowComicsNative.open(sent.getString("chapterId")))
        assertEquals("6", stubs.ShadowComicsNative.open(sent.getString("type")))
        assertEquals(1, chapter.greenTicketCount)
    }

    // Rule: with too few green tickets the row is not offered; gems beyond the wallet open the
    // recharge screen and pay nothing.
    @Test
    fun withTooFewTicketsAndGemsTheGemsRowOpensTheRecharge() {
        val popup = showOverReader("8402", lockedChapter(greenTickets = 1))
        assertEquals(listOf(2), popup.adapter.types)
        val paysBefore = server.receivedAt(pay).size

        row(popup, 2).performClick()

        val next = shadowOf(popup.activityRef.get()!!).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, next?.component?.className)
        assertEquals(2, next!!.getIntExtra("source_type", 0))
        assertEquals(paysBefore, server.receivedAt(pay).size)
        assertTrue(popup.isShowing)
    }
}
