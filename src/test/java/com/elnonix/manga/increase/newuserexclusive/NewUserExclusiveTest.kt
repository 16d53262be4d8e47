/*
 * Checks the new-user exclusive offer started directly. fresh forgets PAGE and RECEIVE, clears the
 * received log and the view-model store, and answers PAGE with two unreceived books and 754000 ms
 * left. The first test checks the list and the countdown, taps the action to receive and gets the
 * success dialog, then opens the first book in the reader. The second test answers three books and
 * checks that the third opens with its own module id. texts reads each row's title and
 * description, and waitStarted polls for the next started activity.
 */
package com.elnonix.manga.increase.newuserexclusive

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.ReaderLauncher

/**
 * The new-user exclusive offer (NewUserExclusiveAct): the tree names no opener (its only users
 * are unbuilt), so the test starts it directly with its "autoReceive" extra.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserExclusiveTest {
    private val server = StandInServer.server

    @Before
    fun fresh() {
        listOf(PAGE, RECEIVE).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // isReceived false leaves the offer open to receive; freeTTLMS drives the countdown.
        server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"isReceived":false,"freeTTLMS":754000,"list":[""" +
            """{"bookId":"nx-1","cover":"","name":"Iron Bloom","categoryStr":"Action","score":9.1},""" +
            """{"bookId":"nx-2","cover":"","name":"Glass Tide","categoryStr":"Romance","score":8.7}]}}""")
    }

    @After
    fun close() {
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(list: RecyclerView): List<String> {
        // Unspecified measure, then a fixed 1080 by 4000 layout, so rows are created for the
        // answered books.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).flatMap { i ->
            listOf(R.id.tv_title, R.id.tv_desc).mapNotNull { list.getChildAt(i).findViewById<TextView>(it)?.text?.toString() }
        }
    }

    // New-user exclusive offer, started directly.
    @Test
    fun offerShowsTheBooksAndCountdownReceivesAndOpensABook() {
        server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"type":1,"bookId":"nx-1","freeTTLMS":754000}}""")
        // autoReceive false, so the receive request happens only on the tap below.
        val intent = Intent(AppContext.getContext(), NewUserExclusiveAct::class.java).putExtra("autoReceive", false)
        val activity = Robolectric.buildActivity(NewUserExclusiveAct::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { idle(); "Glass Tide" in texts(list) })
        assertTrue("Action" in texts(list))
        // 754000 ms left: 12:34 in minutes and seconds.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_countdown)!!.visibility)
        // 754000 ms is 754 s, and 754 divided by 60 gives 12 whole minutes.
        assertEquals("12", activity.findViewById<TextView>(R.id.tv_minute)!!.text.toString())

        activity.findViewById<TextView>(R.id.tv_action)!!.performClick()
        // Waits for the request; the RECEIVE answer names nx-1.
        assertTrue(waitUntil { idle(); server.receivedAt(RECEIVE).isNotEmpty() })
        // A received offer shows the registration bonus notice.
        assertTrue(waitUntil { idle(); ShadowDialog.getLatestDialog() is NewUserExclusiveSuccessFullyDialog })
        ShadowDialog.getLatestDialog().dismiss()

        // Calls the list's listener directly with the first book and the module id 2.114.1.1.
        activity.adapter.listener!!.onItemClick(activity.adapter.items[0], "2.114.1.1", "")
        val reader = waitStarted(activity)
        assertEquals(ReaderLauncher.READER_ACTIVITY, reader.component?.className)
        assertEquals("nx-1", reader.getStringExtra("manga_id"))
        // The default here is 0, so reading 1 shows the reader was asked for chapter index 1.
        assertEquals(1, reader.getIntExtra("chapter_index", 0))
    }

    // A third book keeps an id of its own, not the footer's see-all id "2.114.3".
    @Test
    fun aThirdBookOpensWithItsOwnModuleId() {
        // Forgetting first replaces fresh's two-book answer with three books.
        server.forget(PAGE).answer(PAGE, """{"code":1000,"msg":"ok","data":{"isReceived":false,"freeTTLMS":754000,"list":[""" +
            """{"bookId":"nx-1","cover":"","name":"Iron Bloom","categoryStr":"Action","score":9.1},""" +
            """{"bookId":"nx-2","cover":"","name":"Glass Tide","categoryStr":"Romance","score":8.7},""" +
            """{"bookId":"nx-3","cover":"","name":"Salt Crown","categoryStr":"Drama","score":8.2}]}}""")
        val intent = Intent(AppContext.getContext(), NewUserExclusiveAct::class.java).putExtra("autoReceive", false)
        val activity = Robolectric.buildActivity(NewUserExclusiveAct::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { idle(); "Salt Crown" in texts(list) })
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "Salt Crown" }.performClick()
        val reader = waitStarted(activity)
        assertEquals("nx-3", reader.getStringExtra("manga_id"))
        assertEquals("2.114.1.3", reader.getStringExtra("extras_mdl"))
    }

    private fun waitStarted(activity: NewUserExclusiveAct): Intent {
        var started: Intent? = null
        // nextStartedActivity removes each intent it returns, so every try takes the newest start
        // and stops once there is one.
        assertTrue(waitUntil { idle(); started = shadowOf(activity).nextStartedActivity; started != null })
        return started!!
    }

    /**
     * Endpoint paths for the offer page and for receiving it.
     */
    private companion object {
        const val PAGE = "api/new/newuser/recall/page"
        const val RECEIVE = "api/new/newuser/recall/receive"
    }
}
