package com.elnonix.manga.category

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Novels by genre (CategoryNovelTabFragment; nothing in the tree hosts it, so the test hosts it as
 * the category tab hosts its page): genres from api/novel/category/list, novels of the chosen genre
 * and sort from api/novel/category/search, paged by the server's timestamp.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryNovelTabFragmentTest {

    private val server = StandInServer.server
    /**
     * Number of requests the server had recorded when this test began; searches() skips that many.
     */
    private var receivedBefore = 0

    @Before
    fun answers() {
        // Drops answers an earlier test left queued on these two paths, so each test starts from
        // only what it queues itself.
        server.forget(GENRES).forget(NOVELS)
        receivedBefore = server.received.size
    }

    /**
     * Success envelope with code 1000; the failure test sends 1005 with null data instead.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * One search page whose bookIds start at 11, so novels("Moon Bride", "Star Road") gives ids 11
     * and 12, and tapping the first row must start the detail page with novelId 11.
     */
    private fun novels(vararg names: String, nextPage: Boolean = false, timestamp: Long = 0) = server.answer(NOVELS, ok(
        """{"nextPage":$nextPage,"timestamp":$timestamp,"list":[${names.mapIndexed { i, n -> """{"bookId":${i + 11},"name":"$n","cover":""}""" }.joinToString(",")}]}"""
    ))

    /**
     * Search bodies in the order sent, so last() is the most recent search.
     */
    private fun searches(): List<JSONObject> =
        server.received.drop(receivedBefore).filter { it.path == NOVELS }.map { JSONObject(it.body) }

    /**
     * Depth-first walk that skips any view not shown, along with its whole subtree, and keeps
     * non-blank TextView texts.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * commitNow creates the fragment's view synchronously in the host's first content child, so
     * binding is set once open() returns.
     */
    private fun open(): Pair<Activity, CategoryNovelTabFragment> {
        val activity = Robolectric.buildActivity(CategoryFragmentTest.Host::class.java).setup().get()
        val fragment = CategoryNovelTabFragment()
        activity.supportFragmentManager.beginTransaction()
            .replace(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).id, fragment).commitNow()
        return activity to fragment
    }

    private fun CategoryNovelTabFragment.shows(vararg names: String): Boolean {
        val root = view ?: return false
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows, so their
        // texts can be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // True only while the list uses novelAdapter and every name is visible; if the list holds
        // another adapter, this returns false.
        return binding!!.rvContainer.adapter === novelAdapter && texts(binding!!.rvContainer).containsAll(names.toList())
    }

    @Test
    fun pageShowsGenresAndOpensATappedNovel() {
        server.answer(GENRES, ok("""{"list":[{"id":"7","name":"Romance"},{"id":"8","name":"Fantasy"}]}"""))
        novels("Moon Bride", "Star Road")
        val (activity, fragment) = open()

        assertTrue("novels never shown", waitUntil { fragment.shows("Moon Bride", "Star Road") })
        assertTrue(texts(fragment.binding!!.rvCategory).containsAll(listOf("Romance", "Fantasy")))
        // The first genre in the default sort tab (Trending, sort 1), from the first page.
        val search = searches().last()
        assertEquals("Romance", search.getString("name"))
        assertEquals("7", search.getString("id"))
        assertEquals(1, search.getInt("sort"))
        assertEquals(0L, search.getLong("timestamp"))

        // Runs 600 ms of main-looper time first, so delayed main-thread work has run before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        fragment.binding!!.rvContainer.getChildAt(0).performClick()
        // Pops the intent the row tap started from the host's record.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.novel.NovelDetailActivity", started.component?.className)
        assertEquals(11L, started.getLongExtra("novelId", 0))
        assertEquals("2.88.3.1", started.getStringExtra("extras_mdl"))
    }

    @Test
    fun sortTabsGenresAndPagesSendTheirSearch() {
        server.answer(GENRES, ok("""{"list":[{"id":"7","name":"Romance"},{"id":"8","name":"Fantasy"}]}"""))
        novels("Moon Bride", nextPage = true, timestamp = 55)
        novels("Star Road")
        val (_, fragment) = open()
        assertTrue(waitUntil { fragment.shows("Moon Bride") })

        // The next page goes from the server's cursor and is appended.
        fragment.novelAdapter.triggerLoadMore()
        assertTrue(waitUntil { fragment.shows("Moon Bride", "Star Road") })
        // The load-more search echoes the first page's timestamp, 55.
        assertEquals(55L, searches().last().getLong("timestamp"))

        // Tab positions map to sort codes out of order: the first tab (Recommended) is sort 3.
        fragment.binding!!.tbSort.getTabAt(0)!!.select()
        assertTrue(waitUntil { searches().last().getInt("sort") == 3 })
        // Changing the sort starts again from the first page, timestamp 0.
        assertEquals(0L, searches().last().getLong("timestamp"))

        // Another genre: its id and name, in the chosen sort.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Row 1 of the genre list is Fantasy.
        fragment.binding!!.rvCategory.getChildAt(1).performClick()
        assertTrue(waitUntil { searches().last().getString("name") == "Fantasy" })
        assertEquals("8", searches().last().getString("id"))
        assertEquals(3, searches().last().getInt("sort"))
        // The tapped genre becomes the selected one.
        assertEquals(1, fragment.categoryAdapter.selectedPosition)
    }

    @Test
    fun failedGenreListShowsTheErrorPage() {
        server.answer(GENRES, """{"code":1005,"msg":"busy","data":null}""")
        val (_, fragment) = open()
        assertTrue(waitUntil { fragment.errorBinding?.root?.isShown == true })
        // Without genres, no novel search is sent at all.
        assertTrue(searches().isEmpty())
    }

    companion object {
        const val GENRES = "api/novel/category/list"
        const val NOVELS = "api/novel/category/search"
    }
}
