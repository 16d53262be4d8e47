/*
 * Checks the record list end to end. The test primes the record and detail routes, opens the
 * record screen through WalletRoutes and waits until the row's formatted time appears. It then
 * clicks the row's detail button. Finally it checks that the detail request carried the row's code
 * and that the started intent targets FreeCodeDetailAct with the detail data as its "response"
 * extra.
 */
package com.elnonix.manga.increase.free_code

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.wallet.WalletRoutes
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * The free-code records as the wallet's record entry opens them (WalletRoutes.FREE_CODE_RECORD):
 * the server's records (api/new/exchangecode/record) are listed, and a record's button asks for
 * that code's detail (api/new/exchangecode/detail) and opens the detail screen.
 */
@RunWith(RobolectricTestRunner::class)
class FreeCodeRecordActTest {

    private val server = StandInServer.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects the text of every non-blank TextView under view, depth first, into one shared list,
     * so a check can find a text anywhere in a row.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    @Test
    fun recordsAreListedAndOpenTheirDetail() {
        server.forget(RECORD).forget(DETAIL)
        server.answer(RECORD, """{"code":1000,"msg":"ok","data":{"list":[{"code":"SUMMER7","timestamp":1765000000000}]}}""")
        server.answer(DETAIL, """{"code":1000,"msg":"ok","data":{"title":"Summer pass","exchangeCode":"SUMMER7","list":[]}}""")
        val intent = WalletRoutes.intent(RuntimeEnvironment.getApplication(), WalletRoutes.FREE_CODE_RECORD)
        val screen = Robolectric.buildActivity(FreeCodeRecordAct::class.java, intent).setup().get()
        val list = screen.binding.rvContainer

        // The expected time comes from the app's own DateTimeUtils.formatTime, so the test follows
        // that format and time zone instead of fixing a string.
        val time = DateTimeUtils.formatTime(1765000000000)
        assertTrue("no records", waitUntil {
            // Each try runs pending main-looper work and lays the list out at 1080 by 2000, since
            // the RecyclerView only makes row views during layout.
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            texts(list).contains(time)
        })

        // Here the test waits in real time, not looper time, before the click.
        Thread.sleep(600)
        list.findViewById<View>(R.id.btn_detail)!!.performClick()
        assertTrue("no detail", waitUntil {
            idle()
            shadowOf(screen).peekNextStartedActivity() != null
        })
        // The detail request body's code must be the code of the clicked row.
        assertEquals("SUMMER7", JSONObject(server.receivedAt(DETAIL).last().body).getString("code"))
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals("com.elnonix.manga.increase.free_code.FreeCodeDetailAct", opened.component?.className)
        // The started intent carries the detail data as a JSON string under "response".
        assertEquals("Summer pass", JSONObject(opened.getStringExtra("response")!!).getString("title"))
    }

    companion object {
        private const val RECORD = "api/new/exchangecode/record"
        private const val DETAIL = "api/new/exchangecode/detail"
    }
}
