/*
 * Drives the free-code detail screen the way a user reaches it. detailFor primes the server's
 * record and detail routes, starts the record list, clicks its one detail button and builds the
 * detail activity from the intent that click started. Each test passes detailFor the detail data
 * JSON. It then checks what the screen shows, how ticking book rows changes the picked count, the
 * select-all box and the add button, and what the add request sends and opens. The server object
 * is shared, so routes are forgotten before they are answered, and requests are counted before an
 * action so the new one can be found.
 */
package com.elnonix.manga.increase.free_code

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.wallet.WalletRoutes
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UiUtils
import java.time.Duration

/**
 * A free code's books as its record row opens them (FreeCodeRecordAct -> api/new/exchangecode/detail
 * -> FreeCodeDetailAct): the code's title and time left, its books all picked (one can be
 * unticked), and adding the picked books to the library (api/new/user/likeBooks), after which the
 * library opens.
 */
@RunWith(RobolectricTestRunner::class)
class FreeCodeDetailActTest {

    private val server = StandInServer.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun detailFor(code: String): FreeCodeDetailAct {
        // Answers left from earlier tests are dropped first. The record route returns one row,
        // which gives the list exactly one detail button to click.
        server.forget(RECORD).forget(DETAIL)
        server.answer(RECORD, """{"code":1000,"msg":"ok","data":{"list":[{"code":"SUMMER7","timestamp":1765000000000}]}}""")
        server.answer(DETAIL, """{"code":1000,"msg":"ok","data":$code}""")
        val intent = WalletRoutes.intent(RuntimeEnvironment.getApplication(), WalletRoutes.FREE_CODE_RECORD)
        val records = Robolectric.buildActivity(FreeCodeRecordAct::class.java, intent).setup().get()
        val list = records.binding.rvContainer
        assertTrue("no records", waitUntil {
            // The list is measured and laid out at 1080 by 2000 on every try, because the
            // RecyclerView only makes its row views during layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            list.findViewById<View>(R.id.btn_detail) != null
        })
        // Main-looper time moves on 600 ms and UiUtils.lastClickTime is reset before the click, as
        // before every click in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        list.findViewById<View>(R.id.btn_detail)!!.performClick()
        assertTrue("no detail", waitUntil { shadowOf(records).peekNextStartedActivity() != null })
        // peekNextStartedActivity only looks, while nextStartedActivity takes the intent, which
        // carries the detail answer into the new activity.
        val opened = shadowOf(records).nextStartedActivity
        return Robolectric.buildActivity(FreeCodeDetailAct::class.java, opened).setup().get()
    }

    /**
     * Builds one book's JSON with an empty cover and one category, so a test can list books by id
     * and name alone.
     */
    private fun book(id: String, name: String) = """{"name":"$name","type":1,"bookId":"$id","cover":"","category":["Fantasy"]}"""

    @Test
    fun recordRowOpensTheCodesBooksAndAddsThemToTheLibrary() {
        // This is thirty hours from now in milliseconds. With freeTimestamp 172800000 (48 hours),
        // the label reads two days free and two days left, so thirty hours left is shown rounded
        // up to whole days.
        val expires = System.currentTimeMillis() + 30 * 3_600_000L
        val act = detailFor(
            """{"title":"Summer pass","id":7,"exchangeCode":"SUMMER7","freeTimestamp":172800000,""" +
                """"freeExpiredTimestamp":$expires,"list":[${book("b1", "Spring Story")},${book("b2", "Night Sea")}]}"""
        )
        val binding = act.binding
        assertTrue("not shown", waitUntil { act.findViewById<Toolbar>(R.id.toolbar)?.title == "Summer pass" })
        assertEquals("Free for 2 days. Time left: 2 days", binding.tvValidTime.text.toString())
        assertEquals(View.VISIBLE, binding.clManager.visibility)
        // Books not yet in the library start picked.
        assertTrue(binding.cbCode.isChecked)
        assertEquals("2 picked", binding.tvCount.text.toString())
        // Three rows for two books means the adapter holds one row besides the books.
        assertEquals(3, binding.rvContainer.adapter!!.itemCount)
        // Unticking one book leaves one picked and clears the select-all box.
        val rv = binding.rvContainer
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2000)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // Either book may land in the first row, so its shown name decides which id this click
        // unticks.
        val unticked = if (row.findViewById<TextView>(R.id.tv_name)!!.text.toString() == "Spring Story") "b1" else "b2"
        row.findViewById<CompoundButton>(R.id.cb_favorite)!!.performClick()
        assertEquals("1 picked", binding.tvCount.text.toString())
        assertFalse(binding.cbCode.isChecked)
        assertTrue(binding.tvAdd.isEnabled)
        // With no book picked there is nothing to add.
        val other = rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CompoundButton>(R.id.cb_favorite)!!
        other.performClick()
        assertEquals("0 picked", binding.tvCount.text.toString())
        assertFalse(binding.tvAdd.isEnabled)
        other.performClick()
        assertTrue(binding.tvAdd.isEnabled)

        server.forget(LIKE).answer(LIKE, """{"code":1000,"msg":"ok","data":{"result":[]}}""")
        // Requests already received are counted, so index before in the received list is the add
        // request this click sends.
        val before = server.receivedAt(LIKE).size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        binding.tvAdd.performClick()
        assertTrue("not added", waitUntil { ShadowToast.getTextOfLatestToast() == "Added to your favorites" })
        val sent = JSONObject(server.receivedAt(LIKE)[before].body).getJSONArray("list")
        // The body lists one mangaId per picked book, in book order. With b1 unticked, the
        // expected list is just b2.
        assertEquals(listOf("b1", "b2") - unticked, (0 until sent.length()).map { sent.getJSONObject(it).getString("mangaId") })
        assertTrue("library not opened", waitUntil {
            shadowOf(act).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        })
        assertEquals(16, shadowOf(act).nextStartedActivity.getIntExtra("skip_type", 0))
    }

    @Test
    fun aRefusedAddSaysWhy() {
        val act = detailFor(
            """{"title":"Summer pass","id":7,"exchangeCode":"SUMMER7","freeTimestamp":172800000,""" +
                """"freeExpiredTimestamp":${System.currentTimeMillis() + 3_600_000L},"list":[${book("b1", "Spring Story")}]}"""
        )
        assertTrue("not shown", waitUntil { act.findViewById<Toolbar>(R.id.toolbar)?.title == "Summer pass" })
        // A refused add answers with code 1005 and a message, and that msg must reach the user as
        // a toast.
        server.forget(LIKE).answer(LIKE, """{"code":1005,"msg":"Library is full","data":{}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        act.binding.tvAdd.performClick()
        assertTrue("not told", waitUntil { ShadowToast.getTextOfLatestToast() == "Library is full" })
    }

    @Test
    fun anExpiredCodeShowsHowLongItWasFreeAndNoPicking() {
        val act = detailFor(
            """{"title":"Winter pass","id":8,"exchangeCode":"WINTER8","freeTimestamp":86400000,""" +
                """"freeExpiredTimestamp":1000,"list":[${book("b3", "Frost")}]}"""
        )
        assertTrue("not shown", waitUntil { act.findViewById<Toolbar>(R.id.toolbar)?.title == "Winter pass" })
        // An expired code hides the picking area and the time-left label and shows the expired
        // text instead.
        assertEquals(View.GONE, act.binding.clManager.visibility)
        assertEquals(View.GONE, act.binding.tvValidTime.visibility)
        assertEquals("Was free for 1 day. This code has expired.", act.binding.tvExpiredTime.text.toString())
    }

    companion object {
        /**
         * These paths must match the routes the screens request, since the shared server answers
         * by path.
         */
        private const val RECORD = "api/new/exchangecode/record"
        private const val DETAIL = "api/new/exchangecode/detail"
        private const val LIKE = "api/new/user/likeBooks"
    }
}
