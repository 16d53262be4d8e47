/*
 * Logs a user in, opens the reader on a wait-free chapter whose wait is 0 and which offers a
 * 3-chapter pack, and builds FinalRetentionPopup from the presenter's book and current chapter.
 * The test checks the popup's labels. A tap on the coin unlock, with no gems, must open
 * RechargeActivity and send nothing. A tap on the wait-free button must send one payV1 request of
 * type 9 and close the popup. The app-wide loggedIn flag is shared state, so tearDown resets it.
 */
package com.elnonix.manga.comics_reader.retention

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.RechargeActivity
import com.elnonix.manga.waitUntil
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
import unnamed.AppContext

/**
 * The reader's last unlock offer (FinalRetentionPopup; built, not reached: no file of the tree opens
 * it, so the test shows it over a running reader): coin unlock, chapter pack and wait for free.
 */
@RunWith(RobolectricTestRunner::class)
class FinalRetentionPopupTest {

    /**
     * Shared across test classes; answers and the request record persist, hence the forget calls
     * and the counts taken relative to a starting size.
     */
    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // Takes the reader through pause, stop and destroy so no reader from this test outlives
        // it.
        controller?.pause()?.stop()?.destroy()
        // loggedIn lives in an app-wide view model that outlives the activity; without this reset,
        // later tests would start logged in.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = false
    }

    // A chapter whose free wait is over is read for free from the popup; too few gems for the
    // coin unlock open the store instead.
    @Test
    fun theWaitFreeButtonUnlocksTheChapterAndTooFewGemsOpenTheStore() {
        val pay = "api/new/book/chapter/payV1"
        // waitFreeTime 0 is the case where the wait is over, and the pack's discount of 0.6 is the
        // value later shown as a percentage.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget(pay)
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"8601","mangaName":"Salt Road","isComics":true,"allowRead":true,"state":true,"isWaitFree":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"f-6","chapterIndex":6,"chapterName":"Crossing","isPay":true,"isPaid":false,"priceGoods":30,
            "isWaitFreeCp":true,"waitFreeTime":0,"goodsPkPays":[{"chapterCount":3,"priceGoods":80,"goods":90,"discount":0.6,"state":true}],
            "goodsPkPay":{"chapterCount":3,"priceGoods":80,"goods":90,"discount":0.6,"state":true},
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        // Set before the reader is built, so the popup's taps run for a logged-in user.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = true
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8601").putExtra("chapter_index", 6).putExtra("chapter_id", "f-6")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(waitUntil { activity.presenter?.bookDetail != null && activity.presenter?.currentChapter != null })
        // Taken after the reader has loaded, so only requests sent by the popup's taps are counted
        // from here.
        val sentBefore = server.receivedAt(pay).size

        val popup = FinalRetentionPopup(activity)
        // The popup is filled before it is shown.
        popup.updateData("8601", activity.presenter!!.currentChapter!!, activity.presenter!!.bookDetail)
        popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        val root = popup.contentView
        val waitFree = root.findViewById<TextView>(R.id.tv_wait_free)!!
        assertEquals(View.VISIBLE, waitFree.visibility)
        assertEquals("Read for free now", waitFree.text.toString())
        // This book detail sets no ad mode, and the ad button is expected to be hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_watch_ad)!!.visibility)
        assertTrue(root.findViewById<TextView>(R.id.tv_unlock_price)!!.text.endsWith("to unlock"))
        assertEquals("3 chapters pack", root.findViewById<TextView>(R.id.tv_package_count)!!.text.toString())
        // A discount of 0.6 shows as 40% off (1 − 0.6 = 0.4).
        assertEquals("40% off", root.findViewById<TextView>(R.id.tv_discount)!!.text.toString())

        // No gems: the coin unlock opens the store and pays nothing.
        root.findViewById<View>(R.id.cl_coin_unlock)!!.performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so it can be read only
        // once.
        assertEquals(RechargeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // The store opens in place of a payment, so the request count is unchanged.
        assertEquals(sentBefore, server.receivedAt(pay).size)

        // Wait for free: the chapter is paid with type 9 and the popup closes.
        server.answer(pay, """{"code":1000,"msg":"ok","data":{"code":1000,"priceType":9}}""")
        // Lets 600 ms of main-looper time pass before the next tap, as the other popup tests do
        // before a tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        waitFree.performClick()
        assertTrue("no pay request", waitUntil { server.receivedAt(pay).size == sentBefore + 1 })
        // The type field is sent in a form that stubs.ShadowComicsNative.open reads back; read
        // that way it must be 9, the wait-for-free pay type.
        assertEquals("9", stubs.ShadowComicsNative.open(org.json.JSONObject(server.receivedAt(pay).last().body).getString("type")))
        assertTrue("the popup stayed open", waitUntil { !popup.isShowing })
        assertFalse(popup.isShowing)
    }
}
