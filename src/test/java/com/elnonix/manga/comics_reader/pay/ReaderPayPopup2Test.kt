package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import android.view.Gravity
import android.view.View
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import unnamed.AppContext
import unnamed.ServerPrefs
import com.elnonix.manga.libbase.viewmodel.UserViewModel

/**
 * The reader's pay popup variant ComicsReaderPayPopup2 (built, not reached: the reader opens
 * ComicsReaderPayPopup and the tree names no opener of this one), started here over a reader
 * that has loaded a locked chapter.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderPayPopup2Test {

    private lateinit var server: ApiServer
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer()
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    private fun show(mangaId: String, chapterFields: String): ComicsReaderPayPopup2 {
        server.answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"$mangaId",
            "mangaName":"Salt Road","isComics":true,"allowRead":true,"isFavorites":false,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"c-8",
            "chapterIndex":8,"chapterName":"The Ferry","isPay":true,"isPaid":false,$chapterFields,"pages":[]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 8).putExtra("chapter_id", "c-8")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The reader's own popup for the locked chapter: the pay popup, or for wait-for-free the wait popup.
        assertTrue("the locked chapter never came", waitUntil { activity.payPopup?.isShowing == true || activity.waitPayPopup?.isShowing == true })
        val chapter = activity.presenter!!.adapter.chapterDetails.values.single()
        val popup = ComicsReaderPayPopup2(activity)
        popup.updateUI(mangaId, chapter, activity.presenter?.bookDetail)
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        return popup
    }

    private fun row(popup: ComicsReaderPayPopup2, position: Int): View {
        assertTrue(waitUntil { popup.binding.rvPayType.findViewHolderForAdapterPosition(position) != null })
        return popup.binding.rvPayType.findViewHolderForAdapterPosition(position)!!.itemView
    }

    // A chapter paid with the green tickets the user holds: the popup offers the ticket first
    // with auto-unlock on, sends the payment, closes on the server's 1000 and the chapter reloads.
    @Test
    fun aGreenTicketPaysTheChapterAndThePopupCloses() {
        val popup = show("7201", """"priceEternalTicketGoods":1,"eternalTicketGoods":2,"priceGoods":30""")
        assertEquals(listOf(6, 2), popup.payTypeAdapter.payTypeList)
        assertTrue(popup.binding.swAutoUnlock.isChecked)
        val pay = "api/new/book/chapter/payV1"
        server.answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":6,"price":1}}""")
            .forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
                "_id":"c-8","chapterIndex":8,"chapterName":"The Ferry","isPay":true,"isPaid":true,
                "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")

        row(popup, 0).performClick()

        assertTrue("the popup never closed", waitUntil { !popup.isShowing })
        val sent = JSONObject(server.receivedAt(pay).last().body)
        assertEquals("6", stubs.ShadowComicsNative.open(sent.getString("type")))
        assertEquals("true", stubs.ShadowComicsNative.open(sent.getString("isAutoPay")))
        assertTrue("the paid chapter never reloaded", waitUntil { server.receivedAt("api/new/book/chapterDetailV3").size >= 2 })
    }

    // A chapter whose wait for free is over, unlocked from its wait-for-free row: the answer
    // (1000) says for how long the chapter stays open and closes the popup.
    @Test
    fun aWaitForFreeUnlockAnswerClosesThePopup() {
        val popup = show("7205", """"isWaitFreeCp":true,"waitFreeTime":0,"waitFreeDiffTime":0,"waitFreeBorrowTime":5400000,"priceGoods":30""")
        assertEquals(9, popup.payTypeAdapter.payTypeList.first())
        val pay = "api/new/book/chapter/payV1"
        server.answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":9}}""")
        val user = AppContext.viewModel(UserViewModel::class.java)
        user.loggedIn.value = true
        try {
            row(popup, 0).performClick()
            assertTrue("the popup never closed", waitUntil { !popup.isShowing })
        } finally {
            user.loggedIn.value = false
        }
        assertEquals("9", stubs.ShadowComicsNative.open(JSONObject(server.receivedAt(pay).last().body).getString("type")))
        assertTrue("the open time was never told", waitUntil { ShadowToast.showedToast("Next free chapter in 2 hours") })
    }

    // Rule: the wait-for-free line shows the time left rounded up to the minute, or "available".
    @Test
    fun theWaitForFreeLineShowsTheTimeLeft() {
        val popup = show("7202", """"isWaitFreeCp":true,"waitFreeTime":3723000,"waitFreeDiffTime":3723000,"priceGoods":30""")
        assertEquals(View.VISIBLE, popup.binding.tvWufRight.visibility)
        assertEquals("1h 3 min", popup.binding.tvWufRight.text.toString())
        popup.updateWaitFreeText(0L)
        assertEquals("Available now", popup.binding.tvWufRight.text.toString())
    }

    // Rule: turning auto-unlock off for the first time stores when, in the book's comics_flag row;
    // a later switch-off stores nothing new.
    @Test
    fun switchingAutoUnlockOffStoresItsTimeOnce() {
        val popup = show("7203", """"priceEternalTicketGoods":1,"eternalTicketGoods":2""")
        val dao = AppDatabase.INSTANCE.comicsFlagDao()
        popup.binding.swAutoUnlock.isChecked = false
        assertTrue("the switch-off was never stored", waitUntil { runBlocking { dao.getByComicId("7203") }?.dialogShowTime ?: 0L > 0L })
        val first = runBlocking { dao.getByComicId("7203") }!!.dialogShowTime
        popup.binding.swAutoUnlock.isChecked = true
        popup.binding.swAutoUnlock.isChecked = false
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(first, runBlocking { dao.getByComicId("7203") }!!.dialogShowTime)
        assertFalse(popup.binding.swAutoUnlock.isChecked)
    }

    // Rule: closing the auto-unlock prompt stamps its time on the book's flags, and a ticked
    // "don't remind" box keeps the prompt closed for good.
    @Test
    fun closingTheAutoUnlockPromptStoresItsChoice() {
        val popup = show("7204", """"priceGoods":30""")
        val activity = popup.activityRef.get()!!
        val prompt = com.elnonix.manga.databinding.DialogComicsReaderAutoUnlockBinding.inflate(activity.layoutInflater)
        prompt.cbDoNotRemind.isChecked = true
        AutoUnlockDismissListener(activity, prompt).onDismiss(null)
        val dao = AppDatabase.INSTANCE.comicsFlagDao()
        assertTrue("the prompt's choice was never stored", waitUntil { runBlocking { dao.getByComicId("7204") }?.autoUnlock == true })
        assertTrue(runBlocking { dao.getByComicId("7204") }!!.dialogShowTime > 0L)
    }

    // Rule: a wallet ticket change closes the popup once its chapter is no longer to pay, and hands
    // the chapter on to the reader.
    @Test
    fun aTicketChangeClosesThePopupOfAnOpenedChapter() {
        val popup = show("7206", """"priceBorrowTicketGoods":1,"borrowTicketGoods":1""")
        val wallet = AppContext.viewModel(com.elnonix.manga.libbase.wallet.WalletViewModel::class.java)
        wallet.addTickets(1, true)
        assertTrue(popup.isShowing)
        popup.chapterDetail!!.isPaid = true
        wallet.addTickets(1, true)
        assertTrue("the popup never closed", waitUntil { !popup.isShowing })
        val payVM = androidx.lifecycle.ViewModelProvider(popup.activityRef.get()!!, androidx.lifecycle.ViewModelProvider.NewInstanceFactory())[ComicsPayViewModel::class.java]
        assertEquals("c-8", payVM.payResult.value?.chapterId)
    }
}
