/*
 * Runs ComicsMultiDetailActivity against the shared test server, which serves queued answers per
 * path. feed() answers the book list with one book before BOOK, plus BOOK's detail, and open()
 * builds the activity from newIntent with BOOK, source type 59 and a genre label. Each test waits
 * until currentDetail is BOOK, then drives the favourite, read, more, free card or share action.
 * It checks the started intents and the request bodies captured since the before count. Setup
 * forgets every path in PATHS and clears the shared view-model store; teardown forgets the status
 * path again, since every start asks for it.
 */
package com.elnonix.manga.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.reach
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.viewmodel.UserViewModel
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext

/**
 * The multi-comic feed (ComicsMultiDetailActivity) against the stand-in server: the books around
 * the opened one from api/new/book/details, the middle one's detail from api/new/book/detail, the
 * shelf through likeBooks, and the free-reading card the user status offers
 * (api/new/user/status, taken through api/new/discountcard/receive).
 */
@RunWith(RobolectricTestRunner::class)
class ComicsMultiDetailActivityTest {

    /**
     * Received count at setup; every request check goes through sentSince from here.
     */
    private var before = 0

    @Before
    fun answers() {
        DetailTestSupport.freshClickRule()
        for (path in PATHS) server.forget(path)
        before = server.received.size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @After
    fun cleanUp() {
        DetailTestSupport.freshClickRule()
        // The user status is asked for by every test's start: later tests get no card.
        server.forget(STATUS)
    }

    /**
     * A detail reply with likeCount 830 and favorites false, so adding to the shelf must show 831,
     * and a single chapter c1 for the read button to open.
     */
    private fun detail(id: String, name: String) = ok(
        """{"mangaId":"$id","isComics":true,"name":"$name","cover":"","author":{"id":"a1","name":"Lin Yue"},""" +
            """"state":"Ongoing","description":"A sword that cuts moonlight.","hotCount":12500,"likeCount":830,""" +
            """"favorites":false,"chapters":[{"chapterId":"c1","index":1,"name":"Chapter 1","cpNameInfo":"Ch. 1"}]}"""
    )

    /**
     * Page one holds two books, b0 then BOOK, so the pager must open on index 1.
     */
    private fun feed() {
        server.answer(
            BOOKS,
            ok(
                """{"list":[{"mangaId":"b0","name":"Star Fall","category":["Drama"]},""" +
                    """{"mangaId":"$BOOK","name":"Moon Blade","category":["Action","Fantasy","Comedy"]}],""" +
                    """"nextPage":false,"timestamp":5,"firstCount":2}"""
            )
        ).answer(DETAIL, detail(BOOK, "Moon Blade"))
    }

    private fun open(): ComicsMultiDetailActivity {
        // 59 is the sourceType that the likeBooks request must carry, as the first test checks.
        val intent = ComicsMultiDetailActivity.newIntent(RuntimeEnvironment.getApplication(), BOOK, 59, "Wuxia")
        return Robolectric.buildActivity(ComicsMultiDetailActivity::class.java, intent).setup().get()
    }

    /**
     * A fixed screen size keeps the layout, and so what reach() must scroll to, the same on every
     * run.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theFeedCentresTheOpenedComicWithItsDetailAndSubscribesReadsAndEndsWithMore() {
        feed()
        server.answer(LIKE, ok("""{"result":[{"mangaId":"$BOOK","name":"Moon Blade"}]}"""))
        val activity = open()

        // The server puts one book before the opened one: the feed stands on the second.
        assertTrue("detail never shown", waitUntil { activity.currentDetail?.mangaId == BOOK })
        assertTrue(activity.shows("Moon Blade", "Action / Fantasy", "Author: Lin Yue", "A sword that cuts moonlight."))
        assertEquals(1, activity.binding.vpDetail.currentItem)
        val list = JSONObject(sentSince(before, BOOKS).first().body)
        assertEquals(BOOK, list.getString("mangaId"))
        // The first request sends timestamp 0; the next page sends the timestamp the previous
        // reply gave.
        assertEquals(0, list.getLong("timestamp"))

        // reach returns whether the view could be brought into sight, and the test fails if it
        // could not.
        assertTrue(reach(activity.binding.ibFavorite))
        touch(activity.binding.ibFavorite)
        assertTrue("never added", waitUntil { activity.binding.ibFavorite.isSelected })
        assertTrue(activity.shows("831"))
        // single() demands exactly one likeBooks request, carrying the opener's source type.
        assertEquals(59, JSONObject(sentSince(before, LIKE).single().body).getInt("sourceType"))

        tap(activity.binding.tvRead)
        val reader = nextStarted()!!
        assertEquals(DetailActivity.READER, reader.component!!.className)
        assertEquals(BOOK, reader.getStringExtra("manga_id"))
        assertEquals("c1", reader.getStringExtra("chapter_id"))

        // More stands at the feed's end, below the window: the page is scrolled to it.
        assertTrue("More never in sight", reach(activity.binding.tvMore))
        touch(activity.binding.tvMore)
        // Tapping More finishes the feed with RESULT_OK instead of opening another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nearTheFeedsEndTheNextPageIsAskedForWithThePreviousPagesCursors() {
        feed()
        // Two answers are queued for the list in order: the first with nextPage true and cursors 5
        // and 2, the second with the following page.
        server.forget(BOOKS)
            .answer(
                BOOKS,
                ok(
                    """{"list":[{"mangaId":"b0","name":"Star Fall"},{"mangaId":"$BOOK","name":"Moon Blade"}],""" +
                        """"nextPage":true,"timestamp":5,"firstCount":2}"""
                )
            )
            .answer(BOOKS, ok("""{"list":[{"mangaId":"b200","name":"Iron Rose"}],"nextPage":false,"timestamp":6,"firstCount":3}"""))
        val activity = open()
        assertTrue("detail never shown", waitUntil { activity.currentDetail?.mangaId == BOOK })

        // The loading page next to the shown book asks for the next page, from where the last ended.
        assertTrue("no next page", waitUntil { sentSince(before, BOOKS).size == 2 })
        val next = JSONObject(sentSince(before, BOOKS)[1].body)
        // The second request echoes the first reply's timestamp 5 and firstCount 2.
        assertEquals(5, next.getLong("timestamp"))
        assertEquals(2, next.getInt("firstCount"))
        // The two first-page books plus Iron Rose make three pages in the pager.
        assertTrue(waitUntil { activity.binding.vpDetail.adapter!!.itemCount == 3 })
    }

    @Test
    fun theOfferedFreeCardAsksAGuestToSignInAndIsReceivedOnceSignedIn() {
        feed()
        // Expiry is a day from now; the success intent's validPeriod must then lie between
        // 86,000,000 and 86,400,000 ms, which leaves room for time spent in the test.
        val expiry = System.currentTimeMillis() + 86_400_000L
        // Another test's last answers stay on the shared server; this test's come first.
        server.forget(STATUS).forget(RECEIVE).answer(
            STATUS,
            ok("""{"bookFloatFrame":{"show":true,"goodsId":"card7","type":1,"name":"Free reading card","button":"Get it"}}""")
        ).answer(RECEIVE, ok("""{"expireTime":$expiry,"list":[{"mangaId":"s1","cover":"","name":"Sky Lantern"}]}"""))
        val activity = open()
        assertTrue("card never offered", waitUntil {
            activity.binding.vFrame.visibility == View.VISIBLE && activity.shows("Free reading card", "Get it")
        })

        // A guest is sent to sign in first; nothing is asked of the server.
        tap(activity.binding.tvGetFreeCard)
        assertEquals(ComicsMultiDetailActivity.LOGIN, nextStarted()!!.component!!.className)
        assertTrue(sentSince(before, RECEIVE).isEmpty())

        // Marking the user logged in through the shared UserViewModel lets the same button send
        // the receive request.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = true
        tap(activity.binding.tvGetFreeCard)
        // The success screen starts only after the receive reply, not at the tap, so it is polled
        // for.
        val success = waitForStarted()
        assertEquals(FreeCardSuccessAction.GET_FREE_CARD_SUCCESS, success.component!!.className)
        // A day's card: its time left is (about) a day, and its books go along.
        val left = success.getLongExtra("validPeriod", 0)
        assertTrue(left in 86_000_000L..86_400_000L)
        assertTrue(success.getStringExtra("list")!!.contains("Sky Lantern"))
        // The goodsId card7 from the status reply is sent back under id.
        assertEquals("card7", JSONObject(sentSince(before, RECEIVE).single().body).getString("id"))
    }

    @Test
    fun sharingTheShownComicLinksToTheComicById() {
        feed()
        // The short-URL path is answered with a hand-written envelope (code 1000) instead of ok().
        server.answer(SHARE, ok("""{"mangaSharing":{"content":"Read %! now: %@","url":"https://www.site.example/comic/%@"}}"""))
            .answer(SHORT_URL, """{"code":1000,"msg":"ok","data":{"url":"https://s.example/mb"}}""")
        val activity = open()
        assertTrue("detail never shown", waitUntil { activity.currentDetail?.mangaId == BOOK })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        // The long link sent to be shortened carries the comic's id, not its name.
        assertTrue("never shortened", waitUntil { sentSince(before, SHORT_URL).isNotEmpty() })
        val shortened = sentSince(before, SHORT_URL).single()
        // The query is URL-encoded, so the slash in comic/b100 appears as %2F; the query is also
        // the failure message.
        assertTrue(shortened.query!!, shortened.query.contains("comic%2F$BOOK"))
    }

    /**
     * Polls nextStarted until an intent appears and keeps it, then idles the main looper so work
     * queued by that start runs before the checks.
     */
    private fun waitForStarted(): android.content.Intent {
        var found: android.content.Intent? = null
        assertTrue("nothing opened", waitUntil { nextStarted()?.also { found = it } != null })
        shadowOf(Looper.getMainLooper()).idle()
        return found!!
    }

    companion object {
        const val BOOK = "b100"
        const val BOOKS = "api/new/book/details"
        const val DETAIL = "api/new/book/detail"
        const val LIKE = "api/new/user/likeBooks"
        const val STATUS = "api/new/user/status"
        const val RECEIVE = "api/new/discountcard/receive"
        const val SHARE = "api/new/find/share"
        const val SHORT_URL = "shorturl/get"
        /**
         * PATHS also lists the guess-list path, which no test here answers; forgetting it clears
         * any answer left on the shared server.
         */
        val PATHS = listOf(BOOKS, DETAIL, LIKE, STATUS, RECEIVE, SHARE, SHORT_URL, "api/new/book/guess/list")
    }
}
