/*
 * Checks the free-books pages against primed server answers. The first test loads the sectioned
 * list, checks headers, book rows and the countdown, then taps a section's more button to open it
 * in full. The second builds the full-section page from the intent that FreeMoreActivity.start
 * records, checks the request and rows, and taps a book's heart to like it. Both tests read rows
 * through rows(), which forces a layout pass, and click through tap(), which resets the click rule
 * and lays the window out again first.
 */
package com.elnonix.manga.activities.free

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.more.FreeMoreActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import java.time.Duration

/**
 * The free books by section and one section in full (built, not reached: only the legacy featured page
 * opens them), started directly.
 */
@RunWith(RobolectricTestRunner::class)
class FreeActivityTest {
    private val server = StandInServer.server

    /**
     * A RecyclerView attaches no children until it is measured and laid out. A fixed 1080 × 4000
     * pass makes every bound row a child, returned in screen order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)?.text?.toString()

    /** A finger's touch on [view], with the window laid out at its own size again (after [rows]). */
    private fun tap(view: View) {
        DetailTestSupport.freshClickRule()
        view.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        DetailTestSupport.touch(view)
    }

    @Test
    fun thePageListsTheFreeBooksBySectionCountsDownAndASectionOpensInFull() {
        // 3,723,000 ms is 1 h 2 min 3 s. The extra 500 ms keeps the readout at 01:02 after the
        // one-second idle below (about 1:02:02.5 left).
        val end = System.currentTimeMillis() + 3_723_000L + 500
        server.forget(LIST)
        // The third section has no books: it gets no header.
        server.answer(LIST, DetailTestSupport.ok("""{"nextPage":false,"timestamp":5,"list":[""" +
            """{"name":"Ends soon","type":1,"list":[{"mangaId":"m1","name":"Moon Blade","traitInfoStr":"A duel","totalGoods":30,"endTime":$end}]},""" +
            """{"name":"Always free","type":2,"list":[{"mangaId":"m2","name":"Iron Lotus","traitInfoStr":"A garden"}]},""" +
            """{"name":"Coming","type":3,"list":[]}]}"""))
        val page = Robolectric.buildActivity(FreeActivity::class.java).setup().get()
        // The skeleton stands in the list's place until the answer has come.
        assertTrue(waitUntil { page.findViewById<RecyclerView>(R.id.rv_container) != null })
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // Four rows carry a title or a name: two section headers and one book under each. The
        // empty third section adds no row.
        assertTrue(waitUntil { rows(list).count { it.findViewById<View>(R.id.tv_title) != null || it.findViewById<View>(R.id.tv_name) != null } == 4 })
        val rows = rows(list)
        // The first section's book puts its name in tv_title, while the second section's book row
        // has no tv_title and uses tv_name. The two sections therefore bind different row layouts.
        assertEquals(listOf("Ends soon", "Moon Blade", "Always free", null), rows.take(4).map { text(it, R.id.tv_title) })
        assertEquals("Iron Lotus", text(rows[3], R.id.tv_name))
        // The first section counts down to the end of its first book's free time: 1 h 2 min, a tick a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(waitUntil { text(rows[0], R.id.tv_hour) == "01" && text(rows[0], R.id.tv_minute) == "02" })
        // The first section's header has its more button hidden, while rows[2], the second
        // section's header, has one that is tapped below.
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.img_more)!!.visibility)

        tap(rows[2].findViewById<View>(R.id.img_more)!!)
        val more = shadowOf(page).nextStartedActivity
        assertEquals(FreeMoreActivity::class.java.name, more.component?.className)
        assertEquals("Always free", more.getStringExtra("category"))
        assertEquals(2, more.getIntExtra("type", 0))
        // The list request carries timestamp 0, not the 5 that the answer returned.
        assertEquals(0L, JSONObject(server.receivedAt(LIST).last().body).getLong("timestamp"))
    }

    @Test
    fun aSectionInFullListsItsBooksAndATapOnTheHeartAddsTheBookToTheShelf() {
        // forget returns the server, so the two resets chain.
        server.forget(MORE).forget(LIKE)
        server.answer(MORE, DetailTestSupport.ok("""{"nextPage":false,"timestamp":9,"list":[""" +
            """{"mangaId":"m2","name":"Iron Lotus","authorName":"Kai"},{"mangaId":"m3","name":"Salt Road","authorName":"Ren"}]}"""))
        server.answer(LIKE, DetailTestSupport.ok("""{"result":[{"mangaId":"m3","name":"Salt Road"}]}"""))
        // A bare host activity lets FreeMoreActivity.start run. Its recorded intent then builds
        // the page, so the extras that start puts in are what get checked.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Category title, type 2 and 52. The like request later sends the 52 as sourceType.
        FreeMoreActivity.start(host, "Always free", 2, 52)
        val page = Robolectric.buildActivity(FreeMoreActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Always free", page.toolbar?.title?.toString())
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // One row with an author per book in the answer, so two rows.
        assertTrue(waitUntil { rows(list).count { it.findViewById<View>(R.id.tv_author) != null } == 2 })
        val asked = JSONObject(server.receivedAt(MORE).last().body)
        assertEquals("Always free", asked.getString("category"))
        assertEquals(2, asked.getInt("type"))
        val rows = rows(list)
        assertEquals(listOf("Salt Road", "Ren"), listOf(text(rows[1], R.id.tv_name), text(rows[1], R.id.tv_author)))

        tap(rows[1].findViewById<View>(R.id.iv_subscribe)!!)
        assertTrue(waitUntil { server.receivedAt(LIKE).isNotEmpty() })
        val liked = JSONObject(server.receivedAt(LIKE)[0].body)
        assertEquals("m3", liked.getJSONArray("list").getJSONObject(0).getString("mangaId"))
        assertEquals(52, liked.getInt("sourceType"))
        // The heart shows selected on the holder now bound at position 1, which is read again
        // instead of the stale row.
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_subscribe)!!.isSelected })
        val user = AppContext.viewModel(UserViewModel::class.java).getUserId()
        // The liked book is also stored in the local favorites under the current user's id. The
        // DAO call suspends, hence runBlocking inside the poll.
        assertTrue(waitUntil { runBlocking { AppDatabase.favoriteComicsDao().getFavorite("m3", user) } != null })
    }

    private companion object {
        const val LIST = "api/new/find/freeBooks"
        const val MORE = "api/new/find/freeBooks/more"
        const val LIKE = "api/new/user/likeBooks"
    }
}
