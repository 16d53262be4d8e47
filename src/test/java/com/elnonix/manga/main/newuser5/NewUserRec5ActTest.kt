/*
 * Runs new-user onboarding against the shared server. Each test forgets and then answers the
 * routes it needs (init, page, receive, tags), and clears them again in finally so that later
 * tests which start the splash are not sent into onboarding. The first test enters through the
 * splash. The others open the activity directly with isReceive set, so they skip init. Each test
 * lays out the list by hand, taps row 1 and polls for the next started activity or the recorded
 * request, because the answers arrive asynchronously.
 */
package com.elnonix.manga.main.newuser5

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UiUtils

/**
 * New-user onboarding as the start opens it: a plain first launch asks api/new/newuser/v3/reader/init;
 * a new device that has not received its starter book gets the recommendations
 * (api/new/newuser/v3/reader/page), claims the tapped book (api/new/newuser/v3/reader/receive) and
 * reaches Main with the book to read (skip_type 34).
 */
@RunWith(RobolectricTestRunner::class)
class NewUserRec5ActTest {

    private val server = StandInServer.server

    /**
     * The splash decides where to go only after its own requests finish, so this polls. The elvis
     * keeps an intent once it is found, because nextStartedActivity removes it from the queue.
     */
    private fun startSplash(): Intent {
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClassName("com.elnonix.manga", SplashActivity::class.java.name)
        ).setup().get()
        var started: Intent? = null
        assertTrue("splash handed over to nothing", waitUntil { started = started ?: shadowOf(splash).nextStartedActivity; started != null })
        return started!!
    }

    /**
     * The list gets an exact 1080 by 4000 size because the RecyclerView binds rows only when it is
     * measured and laid out; without this, findViewHolderForAdapterPosition returns null.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
    }

    @Test
    fun newDeviceClaimsARecommendedBookAndReachesMainWithIt() {
        try {
            server.forget(INIT).forget(PAGE).forget(RECEIVE)
            // A new device that has not yet received its book makes the splash open onboarding,
            // and isReceive from this reply reaches the activity as the extra checked below.
            server.answer(INIT, """{"code":1000,"msg":"ok","data":{"isNewDevice":true,"isReceived":false,"isReceive":true}}""")
            server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"title":"Pick your first story","content":"It is free",""" +
                """"recommendList":[{"name":"Spring Story","bookId":"b1","tag":"Romance","score":9.1}],""" +
                """"bookList":[{"name":"Night Sea","bookId":"b2","tag":"Fantasy","score":8.0}]}}""")
            server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"freeType":2,"freeCps":3}}""")

            val opened = startSplash()
            assertEquals(NewUserRec5Act::class.java.name, opened.component?.className)
            assertTrue(opened.getBooleanExtra("isReceive", false))

            val act = Robolectric.buildActivity(NewUserRec5Act::class.java, opened).setup().get()
            val list = act.binding.recyclerView
            assertTrue("no recommendations", waitUntil {
                layout(list)
                list.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "Pick your first story"
            })
            // Header, one recommendation, the footer and one book.
            assertEquals(4, list.adapter!!.itemCount)
            // Resetting lastClickTime keeps a click guard based on it from dropping this tap
            // because of an earlier click in the same run.
            UiUtils.lastClickTime = 0
            // Position 0 is the header, so position 1 is the first recommendation, book b1.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

            var main: Intent? = null
            assertTrue("Main not opened", waitUntil { main = main ?: shadowOf(act).nextStartedActivity; main != null })
            // The claim body carries the tapped book's id, and freeType 2 and freeCps 3 from the
            // receive reply are passed to Main as extras.
            assertEquals("b1", JSONObject(server.receivedAt(RECEIVE).last().body).getString("bookId"))
            assertEquals("com.elnonix.manga.main.MainActivity", main!!.component?.className)
            assertEquals(34, main.getIntExtra("skip_type", -1))
            assertEquals("b1", main.getStringExtra("values"))
            assertEquals(2, main.getIntExtra("freeType", -1))
            assertEquals(3, main.getIntExtra("freeCps", -1))
        } finally {
            // Later start tests launch plainly: the shared server must not keep calling them new.
            server.forget(INIT).forget(PAGE).forget(RECEIVE)
        }
    }

    @Test
    fun claimRefusedAsAlreadyTakenStillReachesMainWithoutABook() {
        try {
            server.forget(PAGE).forget(RECEIVE)
            server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"title":"T","recommendList":[{"name":"Spring Story","bookId":"b1"}]}}""")
            // Code 1103 refuses the claim, yet Main still opens, with skip_type 18 and no book id
            // under values.
            server.answer(RECEIVE, """{"code":1103,"msg":"received","data":{}}""")
            // Building the intent directly with isReceive true skips the splash and the init call.
            val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewUserRec5Act::class.java).putExtra("isReceive", true)
            val act = Robolectric.buildActivity(NewUserRec5Act::class.java, intent).setup().get()
            val list = act.binding.recyclerView
            assertTrue("no recommendations", waitUntil { layout(list); list.findViewHolderForAdapterPosition(1) != null })
            UiUtils.lastClickTime = 0
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            var main: Intent? = null
            assertTrue("Main not opened", waitUntil { main = main ?: shadowOf(act).nextStartedActivity; main != null })
            assertEquals(18, main!!.getIntExtra("skip_type", -1))
            assertTrue(!main.hasExtra("values"))
        } finally {
            server.forget(PAGE).forget(RECEIVE)
        }
    }

    @Test
    fun tagsTheServerRefusedAreSentAgainWithTheClaim() {
        try {
            server.forget(PAGE).forget(RECEIVE).forget(TAGS)
            // Answering the tags route with a refusal makes the activity send the intent's tags
            // again along with the claim, so two tag requests are expected.
            server.answer(TAGS, """{"code":1001,"msg":"busy"}""")
            server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"title":"T","recommendList":[{"name":"Spring Story","bookId":"b1"},{"name":"Night Sea","bookId":"b2"}]}}""")
            server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"freeType":2,"freeCps":3}}""")
            // The shared server keeps requests from earlier tests, so counts taken here set the
            // baseline that only this test's requests are measured against.
            val before = server.receivedAt(TAGS).size
            val claims = server.receivedAt(RECEIVE).size
            val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewUserRec5Act::class.java)
                .putExtra("isReceive", true).putStringArrayListExtra("tags", arrayListOf("romance", "action"))
            val act = Robolectric.buildActivity(NewUserRec5Act::class.java, intent).setup().get()
            val list = act.binding.recyclerView
            assertTrue("no recommendations", waitUntil { layout(list); list.findViewHolderForAdapterPosition(1) != null })
            UiUtils.lastClickTime = 0
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertTrue("claim not sent", waitUntil { server.receivedAt(RECEIVE).size > claims })
            val sent = server.receivedAt(TAGS).drop(before)
            assertEquals(2, sent.size)
            // The resent request lists the tags in the same order as the intent's "tags" extra.
            assertEquals("[\"romance\",\"action\"]", JSONObject(sent.last().body).getJSONArray("tags").toString())
        } finally {
            server.forget(PAGE).forget(RECEIVE).forget(TAGS)
        }
    }

    /**
     * Route paths on the shared server that these tests forget and answer.
     */
    private companion object {
        const val TAGS = "api/new/newuser/tags/setting"

        const val INIT = "api/new/newuser/v3/reader/init"
        const val PAGE = "api/new/newuser/v3/reader/page"
        const val RECEIVE = "api/new/newuser/v3/reader/receive"
    }
}
