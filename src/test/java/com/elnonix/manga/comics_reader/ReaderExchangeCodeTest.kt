/*
 * Checks the exchange-code sheet shown when leaving the reader of a book that came with a code.
 * Canned answers give a favourite book whose detail carries a code expiring 30 hours from now, one
 * free chapter, and a code detail listing three books, this one included. On the first back() the
 * sheet lists only the other two and hides "don't show again". Its close icon leaves the reader
 * open and marks the stored record for id 8401 as shown. On the second back() that button appears,
 * and a click closes the record and finishes the reader.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.View
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Leaving the reader of a book opened through an exchange code: the sheet of the other books the
 * code unlocks (api/new/exchangecode/detail) shows first; its close icon keeps the reader open, and
 * once it has been shown "don't show again" closes it for good and leaves the reader.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderExchangeCodeTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Null until the sheet fragment has been added under its tag.
     */
    private fun sheet(activity: ComicsReaderActivity) =
        activity.supportFragmentManager.findFragmentByTag("exchange_book_free_in_reader") as? ExchangeBookFreeInReaderFragment

    // Free via exchange code in the reader.
    @Test
    fun leavingTheReaderShowsTheCodesOtherBooksUntilClosedForGood() {
        // 30 hours ahead; the sheet shows this as 2 days, so the 1.25 days are counted as 2 whole
        // days.
        val expires = System.currentTimeMillis() + 30 * 3_600_000L
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget("api/new/exchangecode/detail")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"8401","mangaName":"Gift Road",
            "isComics":true,"allowRead":true,"state":true,"isFavorites":true,
            "exchangeCode":{"show":true,"freeExpiredTimestamp":$expires,"id":8401,"code":"EX-8401"}}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"e-1","chapterIndex":1,
            "chapterName":"Chapter 1","isPay":false,"isPaid":false,"pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
            .answer("api/new/exchangecode/detail", """{"code":1000,"msg":"ok","data":{"id":8401,"exchangeCode":"EX-8401",
            "freeExpiredTimestamp":$expires,"list":[
            {"name":"Gift Road","type":1,"bookId":"8401","cover":"https://img.example/a.jpg","category":["Drama"]},
            {"name":"Salt Sea","type":1,"bookId":"8402","cover":"https://img.example/b.jpg","category":["Action"]},
            {"name":"Ash Town","type":1,"bookId":"8403","cover":"https://img.example/c.jpg","category":["Fantasy"]}]}}""")
            .answer("api/novel/user/likesList", """{"code":1000,"msg":"ok","data":{"list":[],"nextPage":false,"timestamp":0}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8401").putExtra("chapter_index", 1).putExtra("chapter_id", "e-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Three books are answered but two are expected, because the book being read (bookId 8401)
        // is left out.
        assertTrue("the code's books never came", waitUntil { activity.exchangeViewModel.codeDetail?.list?.size == 2 })
        // The code-detail request must carry the code from the book detail.
        assertEquals("EX-8401", server.receivedAt("api/new/exchangecode/detail").last().let { org.json.JSONObject(it.body).getString("code") })

        // First time: the sheet lists the other two books (not this one) and cannot be closed for good yet.
        activity.back()
        // The sheet's binding is null until its view is created, so the wait is on the binding and
        // not only on the fragment.
        assertTrue("no sheet", waitUntil { sheet(activity)?.getBinding() != null })
        val first = sheet(activity)!!.getBinding()!!
        assertEquals("Your exchange code also unlocks these books", first.tvTitle.text.toString())
        assertEquals("Free full access expires in 2 days", first.tvLeftTime.text.toString())
        assertEquals(2, first.rvContainer.adapter!!.itemCount)
        // On the first showing, the "don't show again" button is hidden.
        assertEquals(View.GONE, first.tvClose.visibility)
        first.ivClose.performClick()
        // Runs pending main-thread work from the close click before isFinishing is read.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
        // The DAO lookup is a suspend call, hence runBlocking; the write is not awaited here, so
        // the record is polled.
        assertTrue(waitUntil { runBlocking { AppDatabase.INSTANCE.exchangeBookFreeDao().find(8401)?.isShowed == true } })

        // Second time: "don't show again" closes the record and leaves the reader.
        activity.back()
        // Once the sheet has been shown, a second back() shows it with the button visible.
        assertTrue(waitUntil { sheet(activity)?.getBinding()?.tvClose?.visibility == View.VISIBLE })
        sheet(activity)!!.getBinding()!!.tvClose.performClick()
        assertTrue(waitUntil { activity.isFinishing })
        // Closing for good sets isClosed on the same record that the first close marked as shown.
        assertTrue(waitUntil { runBlocking { AppDatabase.INSTANCE.exchangeBookFreeDao().find(8401)?.isClosed == true } })
    }
}
