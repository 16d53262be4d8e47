/*
 * Robolectric tests of FreeAct, the limited-time free page. linkIntent reaches it the way a
 * type-71 content link does, from a ChannelActivity for page 9, and takes the FreeAct intent that
 * the jump started. Each test forgets the zeroshopping answers it needs and gives new ones, built
 * by home(now) from the real clock so the activity in them is running, or starts an hour later in
 * the reminder test. It then checks the texts shown, the ids sent in requests, and what opens
 * next: the reader, the records page, the login page or the rules dialog. Sign-in is set through
 * AppSettings or UserSession, and signOut clears token and user id after each test.
 */
package com.elnonix.manga.explore.free

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.explore.channel.ChannelActivity
import com.elnonix.manga.libbase.CustomRuleDialog
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings

/** The limited-time free page, under the reader that a content link of type 71 opens. */
@RunWith(RobolectricTestRunner::class)
class FreeActTest {

    /**
     * The token and user id outlive the test instance, so a signed-in state would otherwise carry
     * into the next test.
     */
    @After
    fun signOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
    }

    /**
     * Builds and resumes a FreeAct from the intent that linkIntent captured.
     */
    private fun openFromLink(): FreeAct = Robolectric.buildActivity(FreeAct::class.java, linkIntent()).setup().get()

    private fun linkIntent(): Intent {
        DiscoverSamples.install()
        // The channel activity is built with a Long pageId of 9 and serves only as the context for
        // the jump.
        val channel = Robolectric.buildActivity(
            ChannelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChannelActivity::class.java).putExtra("pageId", 9L)
        ).setup().get()
        // The link value is passed to the jump as it stands.
        JumpHelper.jump(channel, 71, "m-free,c-9,4")
        ShadowLooper.idleMainLooper()
        val app = shadowOf(channel.application)
        // Waits with waitUntil's default timeout for at least one recorded start.
        assertTrue(waitUntil { app.peekNextStartedActivity() != null })
        // The reader is started last, the list below it first.
        val started = generateSequence { app.nextStartedActivity }.toList().reversed()
        // After reversing, index 0 is the intent started last, and this intent must be FreeAct.
        assertEquals(FreeAct::class.java.name, started[0].component?.className)
        return started[0]
    }

    /**
     * Lays the tree out before reading texts, so rows bound since the last pass are included.
     */
    private fun texts(activity: FreeAct): List<String> {
        val root = activity.window.decorView
        DiscoverSamples.layout(root)
        return DiscoverSamples.texts(root)
    }

    @Test
    fun showsTheActivityAndItsBooksAndAClaimSendsTheBook() {
        // Signed in as the app's login leaves it: the token and user id in AppSettings.
        AppSettings.token = "token-free"
        AppSettings.userId = "u1"
        // now comes from the real clock, so home(now) gives an activity that began a minute ago
        // and ends in an hour, which makes it running.
        val now = System.currentTimeMillis()
        // forget returns the server, so the calls can be chained to clear all three paths before
        // new answers are given.
        StandInServer.server.forget(HOME).forget(LIST).forget(RECEIVE)
        StandInServer.server.answer(HOME, home(now))
        StandInServer.server.answer(LIST, BOOKS)
        // freeTimestamp is set 7_200_000 ms after now, two hours, and the toast checked below is
        // expected to say "Free for 2 hours".
        StandInServer.server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"freeTimestamp":${now + 7_200_000}}}""")
        val activity = openFromLink()
        assertTrue("page not shown", waitUntil(15_000) {
            texts(activity).containsAll(listOf("Picked Book", "Free Book One", "Free Book Two"))
        })
        // One tab for the running activity; its books asked for by its id.
        assertEquals(1, activity.findViewById<TabLayout>(R.id.tab_layout)!!.tabCount)
        assertEquals(31, JSONObject(StandInServer.server.receivedAt(LIST).last().body).getInt("activityId"))

        val asked = StandInServer.server.receivedAt(RECEIVE).size
        // findList searches the pager's view tree for the book list, since the list sits inside a
        // pager page.
        val list = activity.findViewById<View>(R.id.vp_activity)!!
            .let { pager -> findList(pager) }!!
        // Row 0 is the heading, row 1 the first book.
        list.getChildAt(1).findViewById<View>(R.id.tv_button)!!.performClick()
        // Compares with the count taken before the click, so only a claim sent by this click
        // counts.
        assertTrue("claim not sent", waitUntil(10_000) { StandInServer.server.receivedAt(RECEIVE).size > asked })
        val claim = JSONObject(StandInServer.server.receivedAt(RECEIVE).last().body)
        // Id 101 is the first book in BOOKS, so the click reached the row that was meant.
        assertEquals(101, claim.getInt("id"))
        assertEquals(31, claim.getInt("activityId"))
        assertTrue("claim not confirmed", waitUntil(10_000) {
            ShadowLooper.idleMainLooper()
            ShadowToast.getTextOfLatestToast()?.contains("Free for 2 hours") == true
        })
        // Step: the claimed book opens in the reader.
        assertTrue("reader not opened", waitUntil(10_000) {
            // Reads every recorded start until one carries "f1", the bookId of book 101.
            generateSequence { shadowOf(activity.application).nextStartedActivity }.any { it.getStringExtra("manga_id") == "f1" }
        })
    }

    @Test
    fun noActivityShowsTheEmptyNote() {
        val now = System.currentTimeMillis()
        StandInServer.server.forget(HOME)
        // With empty activity and book lists, the page is expected to show its empty-state string.
        StandInServer.server.answer(HOME, """{"code":1000,"msg":"ok","data":{"brand":"","serverTime":$now,"list":[],"bookList":[]}}""")
        val activity = openFromLink()
        assertTrue("empty note not shown", waitUntil(15_000) {
            texts(activity).contains(activity.getString(R.string.free_activity_empty_content))
        })
    }

    @Test
    fun theRecordsButtonOpensTheClaimedBooksAndABookOpensTheReader() {
        val now = System.currentTimeMillis()
        StandInServer.server.forget(HOME).forget(ORDERS)
        StandInServer.server.answer(HOME, home(now))
        // The record has three categories, but the row must read "Romance / School", so the first
        // two are shown, joined by " / ".
        StandInServer.server.answer(ORDERS, """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"mangaId":"c1","mangaName":"Claimed Book","mangaCover":"","mangaCategory":["Romance","School","Extra"],""" +
            """"expireTimestamp":${now + 3_600_000},"usageTime":$now}],"nextPage":false,"timestamp":5}}""")
        val free = openFromLink()
        assertTrue(waitUntil(15_000) { texts(free).contains("Picked Book") })
        // The menu items use action views, so the click goes to the action view and not to the
        // menu item.
        free.toolbar!!.menu.findItem(R.id.menu_records).actionView!!.performClick()
        val opened = shadowOf(free.application).nextStartedActivity
        assertEquals(FreeReceiveAct::class.java.name, opened.component?.className)

        val records = Robolectric.buildActivity(FreeReceiveAct::class.java, opened).setup().get()
        val root = records.window.decorView
        assertTrue("claimed books not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Claimed Book", "Romance / School"))
        })
        // The first orders request asks with timestamp 0, although the answer carries 5.
        assertEquals(0, JSONObject(StandInServer.server.receivedAt(ORDERS).last().body).getLong("timestamp"))
        val list = records.findViewById<RecyclerView>(R.id.rv_container)!!
        // A click on the first record is expected to open the reader with the record's mangaId.
        list.getChildAt(0).performClick()
        assertTrue(waitUntil(5_000) {
            ShadowLooper.idleMainLooper()
            shadowOf(records.application).peekNextStartedActivity()?.component?.className == JumpHelper.READER
        })
        assertEquals("c1", shadowOf(records.application).nextStartedActivity.getStringExtra("manga_id"))
    }

    @Test
    fun theRulesButtonShowsTheRules() {
        val now = System.currentTimeMillis()
        StandInServer.server.forget(HOME)
        StandInServer.server.answer(HOME, home(now))
        val free = openFromLink()
        assertTrue(waitUntil(15_000) { texts(free).contains("Picked Book") })
        free.toolbar!!.menu.findItem(R.id.menu_info).actionView!!.performClick()
        ShadowLooper.idleMainLooper()
        // The rules dialog is found by its fragment tag after the looper has run the transaction.
        val rules = free.supportFragmentManager.findFragmentByTag("free_event_rules_dialog") as CustomRuleDialog
        assertTrue(DiscoverSamples.texts(rules.requireView()).contains(free.getString(R.string.free_event_rules)))
    }

    @Test
    fun aRecommendedBookIsClaimedAndOpensInTheReader() {
        // Signs in through UserSession here, not by setting AppSettings directly.
        UserSession.saveSession("token-free", "u1")
        val now = System.currentTimeMillis()
        StandInServer.server.forget(HOME).forget(RECOMMEND)
        StandInServer.server.answer(HOME, home(now))
        StandInServer.server.answer(RECOMMEND, """{"code":1000,"msg":"ok","data":{"freeTimestamp":7200000}}""")
        val free = openFromLink()
        assertTrue(waitUntil(15_000) { texts(free).contains("Picked Book") })
        // The first recommended row is home(now)'s only bookList entry, which has id 7 and bookId
        // "r1".
        free.findViewById<RecyclerView>(R.id.rv_recommend)!!.getChildAt(0).performClick()
        assertTrue("claim not sent", waitUntil(10_000) { StandInServer.server.receivedAt(RECOMMEND).isNotEmpty() })
        // The claim sends the entry's numeric id 7, and the reader then gets its bookId "r1".
        assertEquals(7, JSONObject(StandInServer.server.receivedAt(RECOMMEND).last().body).getInt("id"))
        assertTrue("reader not opened", waitUntil(10_000) {
            ShadowLooper.idleMainLooper()
            generateSequence { shadowOf(free.application).nextStartedActivity }.any { it.getStringExtra("manga_id") == "r1" }
        })
    }

    @Test
    fun aSignedOutRemindMeAsksToSignInAndThenSetsTheReminder() {
        val now = System.currentTimeMillis()
        StandInServer.server.forget(HOME).forget(LIST).forget(SUB)
        // The replace moves startTime from a minute ago to an hour ahead, so the activity has not
        // begun and the book's button sets a reminder.
        StandInServer.server.answer(HOME, home(now).replace("${now - 60_000}", "${now + 3_600_000}"))
        StandInServer.server.answer(LIST, BOOKS)
        StandInServer.server.answer(SUB, """{"code":1000,"msg":"ok"}""")
        // The controller is kept so that the lifecycle can be driven again after signing in.
        val controller = Robolectric.buildActivity(FreeAct::class.java, linkIntent()).setup()
        val free = controller.get()
        assertTrue(waitUntil(15_000) { texts(free).contains("Free Book One") })
        val list = findList(free.findViewById(R.id.vp_activity)!!)!!
        list.getChildAt(1).findViewById<View>(R.id.tv_button)!!.performClick()
        // Signed out, the click opens LoginActivity and does not send the reminder.
        assertEquals(LoginActivity::class.java.name, shadowOf(free.application).nextStartedActivity.component?.className)
        assertTrue(StandInServer.server.receivedAt(SUB).isEmpty())
        // Signed in, the page comes back and sets the reminder.
        UserSession.saveSession("token-free", "u1")
        // Pausing and resuming after signing in is what makes the page send the reminder it held
        // back.
        controller.pause().resume()
        assertTrue("reminder not sent", waitUntil(10_000) { StandInServer.server.receivedAt(SUB).isNotEmpty() })
        // The reminder is for book 101, the row that was clicked while signed out.
        assertEquals(101, JSONObject(StandInServer.server.receivedAt(SUB).last().body).getInt("id"))
    }

    /**
     * A depth-first search returns the first RecyclerView with the header_list_view id, or null if
     * the tree has none.
     */
    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView && view.id == R.id.header_list_view) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        const val HOME = "api/new/zeroshopping/home"
        const val LIST = "api/new/zeroshopping/list"
        const val RECEIVE = "api/new/zeroshopping/receive"
        const val ORDERS = "api/new/zeroshopping/orderlist"
        const val RECOMMEND = "api/new/zeroshopping/recommend/receive"
        const val SUB = "api/new/zeroshopping/sub"

        /**
         * One activity, id 31, running from a minute before now to an hour after it, and one
         * recommended book with id 7 and bookId "r1".
         */
        fun home(now: Long) = """{"code":1000,"msg":"ok","data":{"brand":"","serverTime":$now,""" +
            """"list":[{"startTime":${now - 60_000},"endTime":${now + 3_600_000},"activityId":31}],""" +
            """"bookList":[{"bookId":"r1","name":"Picked Book","cover":"","stocks":10,"salesVolume":2,"id":7}]}}"""

        /**
         * Two books of activity 31, ids 101 and 102 with bookIds "f1" and "f2", both with stock
         * left and a free time of two hours.
         */
        const val BOOKS = """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"id":101,"activityId":31,"bookId":"f1","name":"Free Book One","cover":"","stocks":100,"salesVolume":10,"freeTime":7200000},""" +
            """{"id":102,"activityId":31,"bookId":"f2","name":"Free Book Two","cover":"","stocks":100,"salesVolume":20,"freeTime":7200000}""" +
            """],"nextPage":false,"timestamp":0}}"""
    }
}
