/*
 * Drives the tag page under Robolectric against scripted server answers and checks both what it
 * sends and what it shows. Each test queues answers for the find, like and unlike paths and opens
 * the activity through its own start helper. It then waits for the first tab's list, taps rows or
 * hearts, and reads back only the request bodies recorded since setup. Setup and teardown reset
 * the click rule, and setup also empties the shared view model store so each test builds its
 * screens afresh.
 */
package com.elnonix.manga.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.detail.DetailTestSupport.texts
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext

/**
 * The tag page (TagDetailActivity with its four filter tabs), opened as the detail page's tags
 * open it, against the stand-in server: the tag's comics from api/new/find/tags/find, the shelf
 * through likeBooks.
 */
@RunWith(RobolectricTestRunner::class)
class TagDetailActivityTest {

    /**
     * The server's request count when the test began; sentSince(before, …) then returns only this
     * test's requests, not those left by earlier tests.
     */
    private var before = 0

    @Before
    fun answers() {
        DetailTestSupport.freshClickRule()
        // Drops answers queued by earlier tests, so each test's own answers are the ones served.
        for (path in PATHS) server.forget(path)
        before = server.received.size
        // Clearing the app-wide store keeps the tag fragments from picking up view models, and
        // their loaded pages, from a previous test.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @After
    fun freshClickRuleAfter() = DetailTestSupport.freshClickRule()

    private fun open(): TagDetailActivity {
        // Tag id 31 is checked later as the "id" of the find request; the start call only fires an
        // intent, which is captured and built into the activity below.
        TagDetailActivity.start(RuntimeEnvironment.getApplication(), 31L, "Wuxia", "2.5.5", "et-1")
        val intent = nextStarted()!!
        assertEquals(TagDetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TagDetailActivity::class.java, intent).setup().get()
    }

    /** The list of the first tab ("Hottest"), once its fragment is up. */
    private fun TagDetailActivity.firstList(): RecyclerView {
        var list: RecyclerView? = null
        // Polls because the tab fragments and their bindings may not exist yet right after setup;
        // filterType 1 is the first tab.
        assertTrue("no list", waitUntil {
            list = supportFragmentManager.fragments.filterIsInstance<TagDetailFragment>()
                .firstOrNull { it.filterType == 1 }?.binding?.rvContainer
            list != null
        })
        return list!!
    }

    @Test
    fun aTagListsItsComicsInFourTabsAddsOneToTheShelfAndOpensOne() {
        server.answer(
            FIND,
            ok(
                """{"list":[{"mangaId":"t1","name":"Iron Rose","cover":"","category":["Action"]},""" +
                    """{"mangaId":"t2","name":"Sky Lantern","cover":"","category":["Fantasy"]}],"nextPage":false,"timestamp":9}"""
            )
        ).answer(LIKE, ok("""{"result":[{"mangaId":"t2","name":"Sky Lantern"}]}"""))
        val activity = open()
        val tabs = listOf(R.string.hottest, R.string.updated, R.string.chapters, R.string.free).map { activity.getString(it) }
        // All four tab titles must be on screen, resolved from the same string resources the page
        // uses.
        assertTrue(waitUntil { activity.shows(*tabs.toTypedArray()) })

        val list = activity.firstList()
        assertTrue("rows never shown", waitUntil { layOut(list); texts(list).containsAll(listOf("Iron Rose", "Sky Lantern")) })
        // Every tab sends its own find request, so the first tab's is picked out by its
        // filterType; a first page is asked with timestamp 0.
        val sent = JSONObject(sentSince(before, FIND).first { JSONObject(it.body).getInt("filterType") == 1 }.body)
        assertEquals(31, sent.getInt("id"))
        assertEquals(0, sent.getLong("timestamp"))

        // The second row's heart adds it to the shelf, as a visit from a tag page.
        fun heart() = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_subscribe)!!
        tap(heart())
        assertTrue("never added", waitUntil { layOut(list); heart().isSelected })
        val like = JSONObject(sentSince(before, LIKE).single().body)
        assertEquals("t2", like.getJSONArray("list").getJSONObject(0).getString("mangaId"))
        // Source type 59 marks the tag page; the detail page opened below receives the same value.
        assertEquals(59, like.getInt("sourceType"))

        // A row opens the comic's detail page with the tag page as its source.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = nextStarted()!!
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("t1", detail.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
        assertEquals(59, detail.getIntExtra(DetailActivity.EXTRA_SOURCE_TYPE, 0))
    }

    @Test
    fun aShelvedComicIsTakenOffAndARefusedAddLeavesTheHeartWithTheServersMessage() {
        server.answer(
            FIND,
            ok(
                """{"list":[{"mangaId":"t1","name":"Iron Rose","cover":"","isLike":true},""" +
                    """{"mangaId":"t2","name":"Sky Lantern","cover":""}],"nextPage":false,"timestamp":9}"""
            )
        ).answer(UNLIKE, ok("{}")).answer(LIKE, fail(1302, "Sign in first"))
        val activity = open()
        val list = activity.firstList()
        assertTrue("rows never shown", waitUntil { layOut(list); texts(list).contains("Sky Lantern") })
        fun heart(position: Int): View {
            layOut(list)
            return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv_subscribe)!!
        }
        // The row whose answer had "isLike":true starts with its heart selected.
        assertTrue(heart(0).isSelected)

        tap(heart(0))
        assertTrue("never taken off", waitUntil { !heart(0).isSelected })
        // Taking a comic off sends exactly one unlike request naming that comic.
        assertEquals("t1", JSONObject(sentSince(before, UNLIKE).single().body).getJSONArray("list").getJSONObject(0).getString("mangaId"))

        tap(heart(1))
        // A refused add shows the server's message in a toast and leaves the heart unselected.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Sign in first" })
        assertFalse(heart(1).isSelected)
    }

    @Test
    fun aRefreshWhileAnAddIsPendingMarksTheTappedComicWhereverItNowStands() {
        server.answer(
            FIND,
            ok("""{"list":[{"mangaId":"t1","name":"Iron Rose","cover":""},{"mangaId":"t2","name":"Sky Lantern","cover":""}],"nextPage":false,"timestamp":9}""")
        ).answer(LIKE, ok("""{"result":[{"mangaId":"t2","name":"Sky Lantern"}]}"""))
        val activity = open()
        val list = activity.firstList()
        assertTrue("rows never shown", waitUntil { layOut(list); texts(list).contains("Sky Lantern") })
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TagDetailFragment>().first { it.filterType == 1 }
        val heart = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_subscribe)!!

        // The list is pulled down again and now holds Sky Lantern alone; its page comes back
        // before the add that the second row's heart sends.
        server.forget(FIND).answer(
            FIND,
            ok("""{"list":[{"mangaId":"t2","name":"Sky Lantern","cover":""}],"nextPage":false,"timestamp":10}""")
        )
        val finds = server.receivedAt(FIND).size
        // Reloads the first tab directly, without a pull gesture.
        fragment.viewModel.loadData(fragment.filterType, fragment.tagId)
        // Waited for without running the screen's queue, so the new page is queued before the add.
        val end = System.currentTimeMillis() + 10_000
        // Ends when a new find request reaches the server or after ten seconds; the half-second
        // sleep then lets the answer arrive before the click.
        while (server.receivedAt(FIND).size == finds && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(500)
        DetailTestSupport.freshClickRule()
        // This heart belongs to the old second row captured before the reload, so the add is sent
        // for Sky Lantern.
        heart.performClick()

        // After the reload Sky Lantern stands at position 0, and the add must mark it there rather
        // than at its old position.
        assertTrue("never added", waitUntil {
            layOut(list)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_subscribe)?.isSelected == true
        })
        // Iron Rose must be gone, leaving Sky Lantern the only title shown.
        assertEquals(listOf("Sky Lantern"), texts(list).filter { it == "Iron Rose" || it == "Sky Lantern" })
    }

    @Test
    fun aFailedFirstPageShowsTheErrorViewWithTheServersMessage() {
        server.answer(FIND, fail(1005, "Tag not found"))
        val activity = open()
        // Waits for the first tab's fragment before looking for the error text.
        activity.firstList()
        assertTrue(waitUntil { activity.shows("Tag not found") })
    }

    companion object {
        const val FIND = "api/new/find/tags/find"
        const val LIKE = "api/new/user/likeBooks"
        const val UNLIKE = "api/new/user/unLikeBooks"
        /**
         * The paths whose canned answers are cleared before each test.
         */
        val PATHS = listOf(FIND, LIKE, UNLIKE)
    }
}
