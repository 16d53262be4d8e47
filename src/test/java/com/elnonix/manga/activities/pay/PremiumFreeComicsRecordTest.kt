/*
 * Reaches PremiumFreeComicsRecordActivity the way the app does: it opens PremiumBookshelfActivity,
 * taps its record button, and builds the record page from the intent that tap tried to start. One
 * test checks that the first page, asked with cursor 0, shows a claimed comic's name and notes.
 * Because that answer says nextPage, a second request must follow with the answer's timestamp as
 * cursor. Another test checks that a failing code shows the server's msg.
 * AppContext.viewModelStore is cleared after each test, so view models held there do not carry
 * into the next one.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/** The claimed premium-comic record, from the Premium bookshelf's record button. */
@RunWith(RobolectricTestRunner::class)
class PremiumFreeComicsRecordTest {
    private val server = StandInServer.server

    @After
    fun clearStore() = synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }

    private fun openFromBookshelf(): PremiumFreeComicsRecordActivity {
        val app = RuntimeEnvironment.getApplication()
        val shelf = Robolectric.buildActivity(
            PremiumBookshelfActivity::class.java,
            Intent().setClassName(app, "com.elnonix.manga.explore.premium.PremiumBookshelfActivity")
        ).setup().get()
        // 600 ms of main-looper time passes before the record button is tapped, as before the
        // other clicks in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shelf.findViewById<View>(R.id.tv_record)!!.performClick()
        // The bookshelf's recorded intent is reused as is, so the record page gets exactly the
        // extras the button sets.
        val intent = shadowOf(shelf).nextStartedActivity
        return Robolectric.buildActivity(PremiumFreeComicsRecordActivity::class.java, intent).setup().get()
    }

    private fun rows(page: PremiumFreeComicsRecordActivity): List<View> {
        val list = page.binding.rvContainer
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        // Only children that contain tv_notes count as record rows. The list can also hold other
        // children, such as a loading row.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_notes) != null }
    }

    @Test
    fun theRecordListsTheClaimedComicsAndPagesOnByTheServersCursor() {
        server.forget(RECORD)
        server.answer(
            RECORD, """{"code":1000,"msg":"ok","data":{"nextPage":true,"timestamp":1700000000000,"list":[""" +
                """{"id":"o1","notes":"Claimed with Premium","timestamp":1690000000000,"info":{"id":"m1","cover":"","name":"Moon Blade","expireTime":1800000000000}}]}}"""
        )
        // Emptying the log makes receivedAt(RECORD) hold only this page's requests, in order.
        server.received.clear()
        val page = openFromBookshelf()
        assertTrue(waitUntil { rows(page).isNotEmpty() })
        assertEquals("Moon Blade", rows(page)[0].findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("Claimed with Premium", rows(page)[0].findViewById<TextView>(R.id.tv_notes)!!.text.toString())
        // The first page asks with cursor 0.
        assertEquals(0L, JSONObject(server.receivedAt(RECORD).first().body).getLong("timestamp"))
        // More pages follow: the list's last row asks for the next one from the server's cursor.
        assertTrue(waitUntil { server.receivedAt(RECORD).size >= 2 })
        // The cursor is the answer's data.timestamp, 1700000000000, not the row's own timestamp
        // 1690000000000.
        assertEquals(1700000000000L, JSONObject(server.receivedAt(RECORD)[1].body).getLong("timestamp"))
    }

    @Test
    fun aFailedFirstPageShowsTheServersMessage() {
        server.forget(RECORD)
        // Code 1201 is not the 1000 the successful answers carry, so the page treats the answer as
        // a failure and shows its msg.
        server.answer(RECORD, """{"code":1201,"msg":"closed"}""")
        val page = openFromBookshelf()
        // tv_error is read through safe calls, so the poll just returns false until the error view
        // is found.
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "closed" })
    }

    private companion object {
        const val RECORD = "api/new/premiumBook/order/list"
    }
}
