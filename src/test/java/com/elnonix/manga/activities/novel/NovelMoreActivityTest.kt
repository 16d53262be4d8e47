/*
 * Opens NovelMoreActivity through createIntent with category type 3, name Romance and source type
 * 83, and drives its list against queued server answers. The tests cover the first request with
 * cursor 0, the heart that posts likeNovel or unLikeNovels depending on the row's isFavorited,
 * paging with the previous answer's timestamp, and a shelf answer that arrives after a refresh has
 * replaced the rows. fresh() runs before each test: it resets the click rule, forgets the three
 * paths and records how many requests the server had seen, so sentSince(before, path) sees only
 * this test's requests. Rows are found through findViewHolderForAdapterPosition, so a position
 * must be laid out with layOut before row() or heart() reads it.
 */
package com.elnonix.manga.activities.novel

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.waitUntil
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

/**
 * Novels of one category, opened as the novel channel opens it (createIntent, source type 83),
 * against the stand-in server: api/novel/find/home/more paged by timestamp, and the shelf toggle
 * of each row through likeNovel / unLikeNovels.
 */
@RunWith(RobolectricTestRunner::class)
class NovelMoreActivityTest {

    /**
     * This is the server's received count when the test began. sentSince treats it as the start of
     * this test's requests, because the shared log is never cleared here.
     */
    private var before = 0

    @Before
    fun fresh() {
        DetailTestSupport.freshClickRule()
        // Forgets every path this class answers, so no answer queued by another test is served
        // here.
        for (path in listOf(MORE, LIKE, UNLIKE)) server.forget(path)
        before = server.received.size
    }

    private fun open(): NovelMoreActivity {
        // The category type 3 and source type 83 must come back out: 3 in the MORE body and 83 as
        // sourceType in the likeNovel body.
        val intent = NovelMoreActivity.createIntent(RuntimeEnvironment.getApplication(), 3, "Romance", 83)
        return Robolectric.buildActivity(NovelMoreActivity::class.java, intent).setup().get()
    }

    /**
     * The !! throws if the position has no view holder. That happens when the list has not been
     * laid out or the row lies outside it.
     */
    private fun row(activity: NovelMoreActivity, position: Int) =
        activity.binding.rvContainer.findViewHolderForAdapterPosition(position)!!.itemView

    private fun heart(activity: NovelMoreActivity, position: Int): ImageView =
        row(activity, position).findViewById(R.id.iv_subscribe)!!

    /** A finger's touch on [view], with the window laid out at its own size again (after [layOut]). */
    private fun touch(view: View) {
        view.requestLayout()
        // Idling runs the layout pass that requestLayout asked for. Without it, the touch would
        // use the sizes layOut set by hand.
        shadowOf(Looper.getMainLooper()).idle()
        DetailTestSupport.touch(view)
    }

    @Test
    fun showsTheCategoryShelvesARowAndOpensTheDetail() {
        server.answer(
            MORE, ok(
                """{"list":[{"novelId":501,"name":"Moon River","authorName":"Ann","description":"Night tale","isFavorited":false},""" +
                    """{"novelId":502,"name":"Sun Road","authorName":"Bo","isFavorited":true}],"nextPage":false,"timestamp":77}"""
            )
        )
        server.answer(LIKE, ok("{}"))
        val activity = open()
        val list: RecyclerView = activity.binding.rvContainer
        // layOut runs on every poll round because rows bind only after the answer arrives and the
        // list is laid out again.
        assertTrue(waitUntil { layOut(list); activity.shows("Moon River", "Ann", "Night tale", "Sun Road") })
        // single() also checks that opening the page sent exactly one MORE request.
        val sent = JSONObject(sentSince(before, MORE).single().body)
        assertEquals(3, sent.getInt("type"))
        assertEquals("Romance", sent.getString("category"))
        // The first page always asks with cursor 0. Later pages use the previous answer's
        // timestamp, as the paging test shows.
        assertEquals(0L, sent.getLong("timestamp"))

        // The heart of a row not on the shelf adds it.
        touch(heart(activity, 0))
        // The like request is sent asynchronously, so the test waits for it before reading its
        // body.
        assertTrue(waitUntil { sentSince(before, LIKE).isNotEmpty() })
        val like = JSONObject(sentSince(before, LIKE).single().body)
        assertEquals(501L, like.getLong("novelId"))
        assertEquals(83, like.getInt("sourceType"))
        // Row 0 had isFavorited false, so its heart becomes selected only after the like answer.
        // Each poll lays the list out again so the rebound row is read.
        assertTrue(waitUntil { layOut(list); heart(activity, 0).isSelected })

        // The row opens the novel's detail.
        DetailTestSupport.freshClickRule()
        touch(row(activity, 1))
        val detail = nextStarted()!!
        assertEquals("com.elnonix.manga.novel.NovelDetailActivity", detail.component!!.className)
        // The novel id is read as a long extra. The default 0 would show if the extra were
        // missing.
        assertEquals(502L, detail.getLongExtra("novelId", 0))
    }

    @Test
    fun aShelvedRowLeavesTheShelfThroughUnlike() {
        // isFavorited true marks the row as shelved, so its heart must post unLikeNovels instead
        // of likeNovel.
        server.answer(MORE, ok("""{"list":[{"novelId":601,"name":"Old Tower","isFavorited":true}],"nextPage":false,"timestamp":0}"""))
        server.answer(UNLIKE, ok("{}"))
        val activity = open()
        val list: RecyclerView = activity.binding.rvContainer
        assertTrue(waitUntil { layOut(list); activity.shows("Old Tower") })

        touch(heart(activity, 0))
        assertTrue(waitUntil { sentSince(before, UNLIKE).isNotEmpty() })
        val sent = JSONObject(sentSince(before, UNLIKE).single().body)
        // unLikeNovels takes a list of objects, so the id is read from the first entry of list
        // rather than from a top-level field.
        assertEquals(601L, sent.getJSONArray("list").getJSONObject(0).getLong("novelId"))
        assertTrue(waitUntil { layOut(list); !heart(activity, 0).isSelected })
    }

    @Test
    fun theNextPageAsksFromTheLastCursorAndIsAppended() {
        // Two MORE answers are served in order. The first has nextPage true and timestamp 88; the
        // second has nextPage false, which ends paging.
        server.answer(MORE, ok("""{"list":[{"novelId":701,"name":"First Light"}],"nextPage":true,"timestamp":88}"""))
            .answer(MORE, ok("""{"list":[{"novelId":702,"name":"Second Wind"}],"nextPage":false,"timestamp":0}"""))
        val activity = open()
        val list: RecyclerView = activity.binding.rvContainer
        assertTrue(waitUntil { layOut(list); activity.shows("First Light") })

        // Showing the list's end asks for the next page with the cursor of the first answer.
        assertTrue(waitUntil { layOut(list); sentSince(before, MORE).size == 2 })
        // The second request's cursor is 88, the first answer's timestamp. The first request used
        // 0.
        assertEquals(88L, JSONObject(sentSince(before, MORE)[1].body).getLong("timestamp"))
        assertTrue(waitUntil { layOut(list); activity.shows("First Light", "Second Wind") })
    }

    @Test
    fun aShelfAnswerAfterARefreshMarksTheNovelsOwnRow() {
        // The first answer holds 801 and 802, and the refresh answer holds only 802. After the
        // refresh, Blue Bay moves from position 1 to position 0.
        server.answer(
            MORE, ok("""{"list":[{"novelId":801,"name":"Red Cliff"},{"novelId":802,"name":"Blue Bay"}],"nextPage":false,"timestamp":0}""")
        ).answer(MORE, ok("""{"list":[{"novelId":802,"name":"Blue Bay"}],"nextPage":false,"timestamp":0}"""))
        server.answer(LIKE, ok("{}"))
        val activity = open()
        val list: RecyclerView = activity.binding.rvContainer
        assertTrue(waitUntil { layOut(list); activity.shows("Red Cliff", "Blue Bay") })

        // A pull to refresh (the list's refresh listener runs loadData(false)) is answered with one
        // row fewer; its answer waits on the main thread while the second row's heart is tapped, so
        // the shelf answer comes after the rows are replaced.
        NovelMoreActivity::class.java.getDeclaredMethod("loadData", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(activity, false)
        // Waits in real time, for at most 10 seconds, until the refresh request is logged.
        // Thread.sleep does not run the main looper, so the refresh answer stays queued there and
        // the old rows stay shown.
        val end = System.currentTimeMillis() + 10_000
        while (sentSince(before, MORE).size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        // Gives the refresh answer time to return from the server before the heart is tapped.
        Thread.sleep(300)
        DetailTestSupport.freshClickRule()
        // performClick is used rather than touch, because touch idles the looper and would apply
        // the refreshed rows before the tap. Position 1 is still Blue Bay (802), so the like
        // request names 802.
        heart(activity, 1).performClick()
        assertTrue(waitUntil { sentSince(before, LIKE).isNotEmpty() })
        assertEquals(802L, JSONObject(sentSince(before, LIKE).single().body).getLong("novelId"))

        // Once the looper runs, the refresh replaces the rows and Red Cliff is gone.
        assertTrue(waitUntil { layOut(list); activity.shows("Blue Bay") && !activity.shows("Red Cliff") })
        // The selected heart must follow novel 802 to its new position 0, not stay at position 1
        // where the tap happened.
        assertTrue(waitUntil { layOut(list); heart(activity, 0).isSelected })
    }

    companion object {
        const val MORE = "api/novel/find/home/more"
        const val LIKE = "api/novel/user/likeNovel"
        const val UNLIKE = "api/novel/user/unLikeNovels"
    }
}
