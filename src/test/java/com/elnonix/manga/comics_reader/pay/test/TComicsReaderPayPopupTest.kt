package com.elnonix.manga.comics_reader.pay.test

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.login.LoginActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The A/B pay popup (TComicsReaderPayPopup): built, not reached (no variation in the tree picks it),
 * so it is started here over a running reader, on the reader's own locked chapter.
 */
@RunWith(RobolectricTestRunner::class)
class TComicsReaderPayPopupTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null
    private val pay = "api/new/book/chapter/payV1"

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun openPopup(mangaId: String): Pair<ComicsReaderActivity, TComicsReaderPayPopup> {
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget(pay)
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Salt Road","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"t-4","chapterIndex":4,"chapterName":"Tolls","isPay":true,"isPaid":false,"priceGoods":30,
            "priceBorrowTicketGoods":2,"borrowTicketGoods":3,"goodsPkPay":{"chapterCount":5,"priceGoods":120},"pages":[]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 4).putExtra("chapter_id", "t-4")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue("the chapter never came", waitUntil { activity.payPopup?.isShowing == true })
        val popup = TComicsReaderPayPopup(activity)
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        popup.updateData(mangaId, activity.presenter!!.adapter.chapterDetails.values.single(), activity.presenter?.bookDetail)
        popup.binding.rvPayOption.measure(0, 0)
        popup.binding.rvPayOption.layout(0, 0, 1080, 1200)
        return activity to popup
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    // The popup lists the chapter's unlock options (held red tickets first, then gems and the
    // gems package) and the unlock button pays the selected one; the paid answer closes it.
    @Test
    fun theUnlockButtonPaysTheSelectedOptionAndThePaidAnswerClosesThePopup() {
        val (_, popup) = openPopup("7301")
        assertEquals(listOf(7, 2, -2), popup.adapter.types.toList())
        assertEquals(7, popup.adapter.selectType)
        assertEquals("Unlock", popup.binding.tvPay.text.toString())
        server.answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":7,"price":2}}""")
        val before = server.receivedAt(pay).size
        fun ours() = server.receivedAt(pay).drop(before).map { JSONObject(it.body) }
            .firstOrNull { stubs.ShadowComicsNative.open(it.getString("chapterId")) == "t-4" }

        tap(popup.binding.tvPay)

        assertTrue("nothing was paid", waitUntil { ours() != null })
        assertEquals("7", stubs.ShadowComicsNative.open(ours()!!.getString("type")))
        assertTrue("the popup stayed open", waitUntil { !popup.isShowing })
    }

    // Rule: a picked option the gems don't cover says so on the button, and its tap asks a signed-out
    // user to log in instead of paying.
    @Test
    fun gemsThatDontCoverThePickedOptionSendASignedOutUserToLogIn() {
        val (activity, popup) = openPopup("7302")
        val paysBefore = server.receivedAt(pay).size

        tap(popup.binding.rvPayOption.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals(2, popup.adapter.selectType)
        assertEquals("Not enough gems, top up", popup.binding.tvPay.text.toString())
        tap(popup.binding.tvPay)

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(paysBefore, server.receivedAt(pay).size)
    }

    // Rule: a wait-for-free chapter whose wait is over offers the free unlock first, and a running
    // wait is shown rounded up to the next minute.
    @Test
    fun anEndedWaitOffersTheFreeUnlockFirstAndARunningOneRoundsUpToTheMinute() {
        val (activity, popup) = openPopup("7303")
        val chapter = activity.presenter!!.adapter.chapterDetails.values.single().copy(isWaitFreeCp = true, waitFreeTime = 0L)

        popup.updateData("7303", chapter, activity.presenter?.bookDetail)

        assertEquals(listOf(9, 2, -2), popup.adapter.types.toList())
        assertEquals(View.VISIBLE, popup.binding.clWait.visibility)
        assertEquals("Wait for free: free now", popup.binding.tvCountdown.text.toString())
        popup.updateCountdown(3_600_000L)
        assertEquals("Free in 1 h 1 min", popup.binding.tvCountdown.text.toString())
        assertFalse(popup.binding.dlRegular.visibility == View.VISIBLE)
    }
}
