/*
 * Drives the topic search screen under Robolectric against the shared test server. Each test
 * resets and answers the search path, starts TopicSearchActivity, types a keyword and fires the
 * IME search action, then polls with waitUntil until the results list reacts. The first test also
 * writes one history row into CommunityDatabase before the screen starts, so the history list must
 * show it. After a result is tapped, that test checks the started detail intent and that the
 * tapped topic now heads the stored history. Database reads and writes go through
 * CompletableFuture and block on get().
 */
package com.elnonix.manga.community.activities.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.waitUntil
import db.TopicHistoryRecord
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The topic search (no screen of the tree opens it, so it is started directly): a keyword search lists
 * the server's topics; opening one records it in the history, which leads the list next time.
 */
@RunWith(RobolectricTestRunner::class)
class TopicSearchTest {

    /**
     * Runs reportIssueDao().getList(0) on the common pool and blocks until it returns; the list is
     * expected newest first, as the Sketches-before-Older check below shows.
     */
    private fun history() = CompletableFuture.supplyAsync {
        CommunityDatabase.instance.reportIssueDao().getList(0)
    }.get()

    @Test
    fun searchListsTopicsAndOpeningOneRecordsIt() {
        val search = "api/community/subject/search"
        // Resetting the path first lets posted(search).single() below count only this test's
        // request.
        CommentTesting.fresh(search)
        CommentTesting.server.answer(search, CommentTesting.ok("""{"list":[{"id":31,"name":"Sketches","joinCount":4}]}"""))
        CompletableFuture.runAsync {
            // One older row (id 9, named Older) is stored before setup, so the history list must
            // start with exactly one item.
            CommunityDatabase.instance.reportIssueDao().insert(TopicHistoryRecord(9, 1000L, "Older", 0))
        }.get()
        val activity = Robolectric.buildActivity(TopicSearchActivity::class.java).setup().get()
        val historyRows = activity.findViewById<RecyclerView>(R.id.rv_history)!!
        // This checks itemCount, not childCount: the history adapter is filled asynchronously from
        // the database, and the wait covers that.
        assertTrue(waitUntil { historyRows.adapter?.itemCount == 1 })

        val input = activity.findViewById<EditText>(R.id.et_search)!!
        input.setText("Sket")
        // Firing IME_ACTION_SEARCH is what sends the request; its body must carry the keyword
        // under name and type 2.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)!!
        assertTrue(waitUntil { results.childCount == 1 })
        val sent = CommentTesting.posted(search).single()
        assertEquals("Sket", sent.getString("name"))
        assertEquals(2, sent.getInt("type"))

        CommentTesting.tap(results.getChildAt(0))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(TopicDetailActivity::class.java.name, page.component?.className)
        assertEquals(31L, page.getLongExtra("subject_id", 0))
        // After the tap the history holds two rows: the tapped topic (Sketches) first and the
        // stored Older second.
        assertTrue(waitUntil { history().size == 2 })
        assertEquals(listOf("Sketches", "Older"), history().map { it.name })
    }

    @Test
    fun searchAnsweredWithoutAListShowsNoTopics() {
        val search = "api/community/subject/search"
        CommentTesting.fresh(search)
        // An empty object with no list field: the results view must still become visible, with
        // zero rows.
        CommentTesting.server.answer(search, CommentTesting.ok("{}"))
        val activity = Robolectric.buildActivity(TopicSearchActivity::class.java).setup().get()

        val input = activity.findViewById<EditText>(R.id.et_search)!!
        input.setText("Sket")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)!!
        // Visibility is the signal that the reply was handled, since zero children would also hold
        // before any reply.
        assertTrue(waitUntil { results.visibility == View.VISIBLE })
        assertEquals(0, results.childCount)
    }
}
