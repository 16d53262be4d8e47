/*
 * Robolectric tests for the novel detail screen, run against canned server answers and the app
 * database. Each test sets the replies for the detail, like and unlike paths, opens the activity
 * through its own start helper, and waits until the screen shows the expected text. It then reads
 * the request bodies the server recorded after the test began. fresh() resets the shared click
 * rule, the server answers and the app-wide view-model store, and records the starting request
 * count that sentSince filters by.
 */
package com.elnonix.manga.novel

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.ReadRecord
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext

/**
 * The novel detail, opened as the search results open it (source type 85), against the stand-in
 * server: api/novel/book/novelDetail, the shelf through likeNovel / unLikeNovels, and the reading
 * progress kept in the app database's novel_history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class NovelDetailActivityTest {

    /**
     * Number of requests the server had received when this test started; sentSince(before, path)
     * only looks past this index, so traffic from earlier tests on the same server is never
     * counted.
     */
    private var before = 0

    @Before
    fun fresh() {
        DetailTestSupport.freshClickRule()
        // Drops any answers an earlier test left on these three paths before this test sets its
        // own.
        for (path in listOf(DETAIL, LIKE, UNLIKE)) server.forget(path)
        // Taken after the answers are cleared and before any activity opens, so every request this
        // test causes falls after the snapshot.
        before = server.received.size
        // The store is app-wide and locked on itself; clearing it makes the next activity create a
        // new view model instead of reusing the previous test's loaded state.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Two chapters, the second one paid, with likeCount 5. The shelf tests check that count moves
     * by one: 5 becomes 6 on like and 4 on unlike. favorited fills isFavorited, which decides the
     * button's starting selection.
     */
    private fun detail(id: Long, favorited: Boolean = false) = ok(
        """{"isNovel":true,"novelId":$id,"cover":"","name":"Moon River","category":["Fantasy","Drama"],""" +
            """"hotCount":12,"likeCount":5,"authorName":"Ann","isFavorited":$favorited,""" +
            """"chapters":[{"index":1,"id":701,"name":"Dawn"},{"index":2,"id":702,"name":"Dusk","isPay":true}]}"""
    )

    /** A finger's touch on [view], with the window laid out at the screen's size again (after [shows]). */
    private fun touch(view: View) {
        view.requestLayout()
        // Runs the pending layout pass so the view has its on-screen bounds before the touch is
        // sent to those coordinates.
        shadowOf(Looper.getMainLooper()).idle()
        DetailTestSupport.touch(view)
    }

    private fun open(id: Long): NovelDetailActivity {
        // start records the launch intent on the application. nextStarted() takes that intent, and
        // setup() runs the activity to resumed with the same extras (id, 85, "moon") a real launch
        // carries.
        NovelDetailActivity.start(RuntimeEnvironment.getApplication(), id, 85, "moon")
        return Robolectric.buildActivity(NovelDetailActivity::class.java, nextStarted()).setup().get()
    }

    @Test
    fun showsTheNovelSubscribesAndStartsReadingAtTheSavedChapter() {
        // Each test uses its own novel id (9_001 to 9_004), so history rows written by one test
        // never match another test's queries in the shared database.
        val id = 9_001L
        runBlocking {
            // Saved progress on chapter Dusk (id 702, matching the detail's second chapter). The
            // later assertions expect index 2 from this record, both on the shelf request and on
            // the reader intent.
            AppDatabase.instance.novelHistoryDao().insert(
                ReadRecord(id, "Moon River", "", listOf(), 2, 0, "Dusk", "", false, 1L, true, 0, 702L, 2)
            )
        }
        server.answer(DETAIL, detail(id))
        server.answer(LIKE, ok("{}"))
        val activity = open(id)

        assertTrue(waitUntil { activity.shows("Moon River", "Author: Ann", "Fantasy / Drama", "Continue reading") })
        // single() also proves the screen asked for the detail exactly once on open.
        assertEquals(id, JSONObject(sentSince(before, DETAIL).single().body).getLong("novelId"))
        val list: RecyclerView = activity.binding.rvChapters
        // The recycler only binds rows once it has a size; without this the chapter texts below
        // are not on screen.
        layOut(list)
        // Each row shows the chapter index and name separated by five spaces.
        assertTrue(activity.shows("1     Dawn", "2     Dusk"))

        // Adding to the shelf sends the saved chapter index as the reading progress.
        touch(activity.binding.ibFavorite)
        // The like request completes asynchronously, and the button turns selected only after
        // that, so the test waits before reading the request.
        assertTrue(waitUntil { activity.binding.ibFavorite.isSelected })
        val like = JSONObject(sentSince(before, LIKE).single().body)
        assertEquals(id, like.getLong("novelId"))
        assertEquals(2, like.getInt("readSpeed"))
        // The shown like count goes from 5 to 6 after adding to the shelf.
        assertTrue(activity.shows("6"))

        // Reading opens the reader at the saved chapter.
        touch(activity.binding.tvRead)
        // This is the reader's launch intent; it is only inspected, never built into an activity.
        val reader = nextStarted()!!
        assertEquals("com.elnonix.manga.novel.NovelReaderActivity", reader.component!!.className)
        assertEquals(id, reader.getLongExtra("novel_id", 0))
        // The reader opens at the saved index 2 rather than the first chapter, 1.
        assertEquals(2, reader.getIntExtra("chapter_index", 0))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        val id = 9_002L
        server.answer(DETAIL, fail(1200, "Novel busy"))
        val activity = open(id)
        assertTrue(waitUntil { activity.shows("Novel busy") })

        // forget returns the server, so the failing reply is dropped and the full detail set in
        // one chain.
        server.forget(DETAIL).answer(DETAIL, detail(id))
        activity.refreshAfterNetworkRestore()
        assertTrue(waitUntil { activity.shows("Moon River") })
        // Two detail requests in total: the failed load and the retry.
        assertEquals(2, sentSince(before, DETAIL).size)
    }

    @Test
    fun aShelvedNovelLeavesTheShelf() {
        val id = 9_003L
        // The novel is already on the shelf, so the favourite button loads selected and a touch
        // removes it.
        server.answer(DETAIL, detail(id, favorited = true))
        server.answer(UNLIKE, ok("{}"))
        val activity = open(id)
        assertTrue(waitUntil { activity.shows("Moon River") && activity.binding.ibFavorite.isSelected })

        touch(activity.binding.ibFavorite)
        assertTrue(waitUntil { !activity.binding.ibFavorite.isSelected })
        val sent = JSONObject(sentSince(before, UNLIKE).single().body)
        // Unlike takes a list of novels; the one removed here is the first entry.
        assertEquals(id, sent.getJSONArray("list").getJSONObject(0).getLong("novelId"))
        // The shown like count goes from 5 to 4 after leaving the shelf.
        assertTrue(activity.shows("4"))
    }

    @Test
    fun aNovelTakenOffSaleLeavesTheHistoryAndTheShelfAndClosesTheScreen() {
        val id = 9_004L
        runBlocking {
            AppDatabase.instance.novelHistoryDao().insert(
                ReadRecord(id, "Gone", "", listOf(), 1, 0, "", "", false, 1L, true, 0, 1L, 1)
            )
        }
        // isNovel false with no chapters: with no user action, the screen sends an unlike for this
        // id, deletes its history row, shows a notice and finishes.
        server.answer(DETAIL, ok("""{"isNovel":false,"novelId":$id}"""))
        server.answer(UNLIKE, ok("{}"))
        val activity = open(id)

        assertTrue(waitUntil { sentSince(before, UNLIKE).isNotEmpty() })
        assertEquals(id, JSONObject(sentSince(before, UNLIKE).single().body).getJSONArray("list").getJSONObject(0).getLong("novelId"))
        // Polls the database until the history row seeded above is deleted.
        assertTrue(waitUntil { runBlocking { AppDatabase.instance.novelHistoryDao().queryByNovelId(id) } == null })
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        // The test dismisses the notice itself before waiting for the activity to finish.
        notice.dismiss()
        assertTrue(waitUntil { activity.isFinishing })
    }

    companion object {
        const val DETAIL = "api/novel/book/novelDetail"
        const val LIKE = "api/novel/user/likeNovel"
        const val UNLIKE = "api/novel/user/unLikeNovels"
    }
}
