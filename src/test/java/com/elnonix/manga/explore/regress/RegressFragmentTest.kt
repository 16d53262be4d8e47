/*
 * Hosts RegressFragment in a bare activity and drives it against the server's gift details, book
 * list and receive paths. Before each test the app view model store is cleared and a token and
 * user id are set. The details path is answered with two gifts: a claim gift with chance 3 and a
 * pack gift with a product id. The books path is answered with one book, and all of this is reset
 * after each test. Each test opens the fragment and polls, idling the main looper, until bound
 * views show the expected text, then taps and checks what was sent or started.
 */
package com.elnonix.manga.explore.regress

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings

/**
 * The returning-user Discover page (RegressFragment). The built Discover tab has no returning-user
 * version (no setRegressEnabled, no guide), so nothing in the tree hosts the page: the test starts
 * it directly in a plain host. Gifts come from api/new/regressgifts/details, books from booklist,
 * claims go to receive; the recharge gift opens RegressRechargeAct.
 */
@RunWith(RobolectricTestRunner::class)
class RegressFragmentTest {
    private val server = StandInServer.server

    /**
     * setTheme runs before super.onCreate, so the fragment's views take AppTheme. The content
     * FrameLayout gets CONTAINER as its id, so open() can put the fragment into it.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    @Before
    fun fresh() {
        listOf(DETAILS, BOOKS, RECEIVE).forEach { server.forget(it) }
        // Cleared under the store's own lock, so view models left by an earlier test are removed
        // before the fragment is created.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        server.answer(DETAILS, ok(
            """{"gifts":[{"type":1,"chance":3,"isReceived":false,"id":"gift-claim","diamond":5},""" +
                """{"type":2,"chance":7,"isReceived":false,"id":"gift-pack","productId":"regress_pack_1"}],"category":["All","Romance"]}"""
        ))
        server.answer(BOOKS, ok("""{"list":[{"bookId":"rb-1","name":"Homecoming Tale","cover":"","cps":12}],"nextPage":false,"timestamp":7}"""))
    }

    @After
    fun close() {
        // Reset, so later tests run without this token and user.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Wraps data in the success envelope with code 1000.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Runs every task queued on the main looper; polls call it so posted work runs between checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): Pair<Host, RegressFragment> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = RegressFragment()
        // commitNow attaches the fragment at once, and idle() then runs the work it posted while
        // starting.
        host.supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        idle()
        return host to fragment
    }

    @Test
    fun theRechargeGiftOpensTheOfferWithItsPack() {
        val (host, fragment) = open()
        val recharge = host.getString(R.string.regress_charge)
        // tvRecharge gets the regress_charge text once the pack gift shows. The tap must then
        // start RegressRechargeAct with that gift's productId, regress_pack_1.
        assertTrue(waitUntil { idle(); fragment.binding?.tvRecharge?.text == recharge })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        fragment.binding!!.tvRecharge.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(RegressRechargeAct::class.java.name, started.component?.className)
        assertEquals("regress_pack_1", started.getStringExtra("productId"))
    }

    @Test
    fun aClaimSendsTheGiftAndLeavesTheButtonWaitingForTheNextDay() {
        // Set to false before the fragment opens, so the claim tap is taken with this preference
        // off.
        AppPrefs.isFirstClickRegressClaim = false
        server.answer(RECEIVE, ok("""{"diamond":5}"""))
        val (host, fragment) = open()
        val claim = host.getString(R.string.regress_claim)
        assertTrue(waitUntil { idle(); fragment.binding?.tvClaim?.text == claim })
        fragment.binding!!.tvClaim.performClick()
        // The claim request is picked by gift id, and its type must be 1, the claim gift's type in
        // the details reply.
        assertTrue(waitUntil { idle(); server.receivedAt(RECEIVE).any { JSONObject(it.body).optString("id") == "gift-claim" } })
        val sent = JSONObject(server.receivedAt(RECEIVE).first { JSONObject(it.body).optString("id") == "gift-claim" }.body)
        assertEquals(1, sent.getInt("type"))
        // Chances left (3 -> 2) and received: the button says to come back.
        val later = host.getString(R.string.unreceived)
        assertTrue(waitUntil { idle(); fragment.binding?.tvClaim?.text == later })
    }

    @Test
    fun theGiftsAreAskedForTheUsersGroup() {
        val asked = server.receivedAt(DETAILS).size
        open()
        assertTrue(waitUntil { idle(); server.receivedAt(DETAILS).size > asked })
        // groupIds must hold exactly one entry: the app's variation as a string.
        val groups = JSONObject(server.receivedAt(DETAILS).last().body).getJSONArray("groupIds")
        assertEquals(1, groups.length())
        assertEquals(BaseApp.get().variation.toString(), groups.getString(0))
    }

    @Test
    fun aClaimIsMadeForTheUsersGroup() {
        AppPrefs.isFirstClickRegressClaim = false
        server.answer(RECEIVE, ok("""{"diamond":5}"""))
        val (host, fragment) = open()
        val claim = host.getString(R.string.regress_claim)
        assertTrue(waitUntil { idle(); fragment.binding?.tvClaim?.text == claim })
        // Counted after the button shows, so last() below is the request the tap sent.
        val asked = server.receivedAt(RECEIVE).size
        fragment.binding!!.tvClaim.performClick()
        assertTrue(waitUntil { idle(); server.receivedAt(RECEIVE).size > asked })
        val groups = JSONObject(server.receivedAt(RECEIVE).last().body).getJSONArray("groupIds")
        assertEquals(1, groups.length())
        assertEquals(BaseApp.get().variation.toString(), groups.getString(0))
    }

    @Test
    fun aFailedFirstPageOfBooksAsksAgainOnRetryAndShowsTheBooks() {
        server.forget(BOOKS)
        // The error message "Books closed" is expected inside rvBooks, with a tv_refresh there
        // that asks for the list again.
        server.answer(BOOKS, """{"code":1005,"msg":"Books closed","data":{}}""")
        val (host, fragment) = open()
        val root = host.window.decorView
        assertTrue("error row not shown", waitUntil {
            idle(); DiscoverSamples.layout(root); DiscoverSamples.texts(fragment.binding?.rvBooks).contains("Books closed")
        })
        val asked = server.receivedAt(BOOKS).size
        server.forget(BOOKS)
        server.answer(BOOKS, ok("""{"list":[{"bookId":"rb-1","name":"Homecoming Tale","cover":"","cps":12}],"nextPage":false,"timestamp":7}"""))
        fragment.binding!!.rvBooks.findViewById<android.view.View>(R.id.tv_refresh)!!.performClick()
        assertTrue("books not asked again", waitUntil { idle(); server.receivedAt(BOOKS).size > asked })
        assertTrue("books not shown", waitUntil {
            idle(); DiscoverSamples.layout(root); DiscoverSamples.texts(fragment.binding?.rvBooks).contains("Homecoming Tale")
        })
    }

    companion object {
        const val CONTAINER = 0x7f0b0001
        const val DETAILS = "api/new/regressgifts/details"
        const val BOOKS = "api/new/regressgifts/booklist"
        const val RECEIVE = "api/new/regressgifts/receive"
    }
}
