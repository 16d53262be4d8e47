package com.elnonix.manga.activities.free

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.more.FreeMoreActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The free books (built, not reached: nothing in the tree opens the legacy FreeActivity), started
 * directly, and the "more" list of one section that its header opens.
 */
@RunWith(RobolectricTestRunner::class)
class FreeActivityTest {
    private val server = StandInServer.server

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    @Test
    fun theSectionsListTheirBooksAndAHeaderOpensItsMoreList() {
        server.forget(FREE)
        val end = System.currentTimeMillis() + 3_600_000
        server.answer(FREE, DetailTestSupport.ok("""{"timestamp":5,"nextPage":false,"list":[""" +
            """{"id":1,"title":"Free today","items":[{"mangaId":"m1","name":"Sky Garden","traitInfoStr":"Ends soon","totalGoods":120,"endTime":$end}]},""" +
            """{"id":2,"title":"Always free","items":[{"mangaId":"m2","name":"Moon Road","traitInfoStr":"Fantasy"}]},""" +
            """{"id":3,"title":"Empty shelf","items":[]}]}"""))
        val page = Robolectric.buildActivity(FreeActivity::class.java).setup().get()
        val list = page.binding.rvContainer
        assertTrue(waitUntil { rows(list).any { "Moon Road" in texts(it) } })
        val shown = rows(list).map { texts(it) }
        assertTrue("Free today" in shown[0])
        assertTrue(shown[1].containsAll(listOf("Sky Garden", "Ends soon")))
        assertTrue("Always free" in shown[2])
        assertTrue(shown[3].containsAll(listOf("Moon Road", "Fantasy")))
        // A section without books shows no header.
        assertTrue(shown.none { "Empty shelf" in it })
        // The first section's header counts down to its books' end; the others link to their lists.
        assertEquals(View.VISIBLE, rows(list)[0].findViewById<View>(R.id.ll_time)!!.visibility)
        assertEquals(View.GONE, rows(list)[0].findViewById<View>(R.id.img_more)!!.visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        rows(list)[2].findViewById<View>(R.id.img_more)!!.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(FreeMoreActivity::class.java.name, next.component?.className)
        assertEquals(2, next.getIntExtra("type", 0))
        assertEquals("Always free", next.getStringExtra("category"))
    }

    @Test
    fun theMoreListPagesItsBooksAndSubscribes() {
        server.forget(MORE).forget(LIKE).forget(UNLIKE)
        val before = server.received.size
        server.answer(MORE, DetailTestSupport.ok("""{"timestamp":9,"nextPage":false,"list":[""" +
            """{"mangaId":"m2","name":"Moon Road","authorName":"Ann Lee","traitInfoStr":"Fantasy","favorites":false},""" +
            """{"mangaId":"m3","name":"Iron Lotus","authorName":"Bo Chen","favorites":true}]}"""))
        server.answer(LIKE, DetailTestSupport.ok("{}"))
        server.answer(UNLIKE, DetailTestSupport.ok("{}"))
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), FreeMoreActivity::class.java)
            .putExtra("category", "Always free").putExtra("type", 2).putExtra("source_type", 52)
        val more = Robolectric.buildActivity(FreeMoreActivity::class.java, intent).setup().get()
        val list = more.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { rows(list).any { "Iron Lotus" in texts(it) } })
        val asked = JSONObject(server.received.drop(before).first { it.path == MORE }.body)
        assertEquals(2, asked.getInt("type"))
        assertEquals("Always free", asked.getString("category"))
        assertTrue(texts(rows(list)[0]).containsAll(listOf("Moon Road", "Ann Lee", "Fantasy")))

        // Subscribing to the first book adds it to the favourites; the second, subscribed, is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        rows(list)[0].findViewById<View>(R.id.iv_subscribe)!!.performClick()
        assertTrue(waitUntil { server.receivedAt(LIKE).isNotEmpty() })
        assertTrue(waitUntil { rows(list)[0].findViewById<View>(R.id.iv_subscribe)!!.isSelected })
        assertEquals("Added to your favorites", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        rows(list)[1].findViewById<View>(R.id.iv_subscribe)!!.performClick()
        assertTrue(waitUntil { server.receivedAt(UNLIKE).isNotEmpty() })
        assertTrue(waitUntil { !rows(list)[1].findViewById<View>(R.id.iv_subscribe)!!.isSelected })
        assertFalse(JSONObject(server.receivedAt(UNLIKE).last().body).getJSONArray("list").length() == 0)
    }

    @Test
    fun aFailedFirstPageShowsTheServersMessage() {
        server.forget(FREE)
        server.answer(FREE, DetailTestSupport.fail(1003, "Server busy"))
        val page = Robolectric.buildActivity(FreeActivity::class.java).setup().get()
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "Server busy" })
    }

    private companion object {
        const val FREE = "api/new/find/freeBooks"
        const val MORE = "api/new/find/freeBooks/more"
        const val LIKE = "api/new/user/likeBooks"
        const val UNLIKE = "api/new/user/unLikeBooks"
    }
}
