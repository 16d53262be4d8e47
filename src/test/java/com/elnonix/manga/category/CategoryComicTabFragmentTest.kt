/*
 * Hosts CategoryComicTabFragment in a bare activity and drives it with answers queued on
 * StandInServer for the genre and search paths. Each test queues its answers and opens the
 * fragment, then waits until the grid shows given names. It then reads the JSON bodies of the
 * searches it sent to check genre, sort, filter and page values. Before each test, old answers are
 * forgotten and the received count is noted, so searches() sees only this test's requests; the
 * app-wide view model store is cleared.
 */
package com.elnonix.manga.category

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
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
import unnamed.AppContext

/**
 * Comics by genre in layout B (CategoryComicTabFragment). Nothing in the tree creates this page (no
 * experiment, flag or screen picks it), so the test starts it directly in a plain host. Genres come
 * from api/new/book/category/listV3, comics from api/new/book/searchV2.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryComicTabFragmentTest {

    /**
     * The theme is set before super.onCreate so the fragment's views inflate with the app's
     * styles. The frame gets the CONTAINER id that open() replaces into.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private val server = StandInServer.server
    /**
     * How many requests the server held before this test; searches() drops that many.
     */
    private var receivedBefore = 0

    @Before
    fun answers() {
        server.forget(GENRES).forget(COMICS)
        receivedBefore = server.received.size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * One genre of type 1 and tagId 0 per name. For example, genres("Romance", "Action") answers a
     * two-item list with nextPage false.
     */
    private fun genres(vararg names: String) = server.answer(GENRES, ok(
        """{"list":[${names.joinToString(",") { """{"name":"$it","type":1,"tagId":0}""" }}],"nextPage":false,"timestamp":0}"""
    ))

    /**
     * Each comic id is g, its index and its name, so "Two" at index 1 becomes g1-Two. Answers
     * queued for a path are used in order, which the paging test relies on.
     */
    private fun comics(vararg names: String, nextPage: Boolean = false, timestamp: Long = 0) =
        server.answer(COMICS, ok(
            """{"nextPage":$nextPage,"timestamp":$timestamp,"list":[${
                names.mapIndexed { i, n -> """{"mangaId":"g$i-$n","img":"","name":"$n","isWaitFree":false,"likeCount":1}""" }.joinToString(",")
            }],"popularityList":[]}"""
        ))

    /** The searches sent since the test began, as their JSON bodies. */
    private fun searches(): List<JSONObject> =
        server.received.drop(receivedBefore).filter { it.path == COMICS }.map { JSONObject(it.body) }

    /**
     * commitNow attaches the fragment at once, so its view and binding exist when open returns.
     */
    private fun open(): CategoryComicTabFragment {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val fragment = CategoryComicTabFragment()
        controller.get().supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        return fragment
    }

    /**
     * Depth-first gathering of visible non-blank TextView texts. A view that is not shown cuts off
     * its whole subtree, so hidden pages and rows add nothing.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Lays out at exactly 1080 by 1920 on every call so the grid binds rows for the latest data.
     * The result is false while the view is gone or the grid holds another adapter.
     */
    private fun CategoryComicTabFragment.shows(vararg names: String): Boolean {
        val root = view ?: return false
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val grid = binding!!.rvContainer
        return grid.adapter is CategoryComicAdapter && texts(grid).containsAll(names.toList())
    }

    /** A tap after the click guard's 500 ms. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    @Test
    fun genreTabLoadsTheFirstGenresComics() {
        genres("Romance", "Action")
        comics("Spring Story", "Winter Tale")
        val fragment = open()

        assertTrue("comics never shown", waitUntil { fragment.shows("Spring Story", "Winter Tale") })
        assertTrue(texts(fragment.binding!!.rvCategory).containsAll(listOf("Romance", "Action")))
        // The first genre, the third sort tab (Hottest, page value 1), no filters, first page.
        val search = searches().first { it.getString("name") == "Romance" }
        // Expected: sort 1 and every filter field 0. Timestamp 0 marks the first page, since the
        // paging test sends the server's timestamp for the next one.
        assertEquals(1, search.getInt("sort"))
        assertEquals(0, search.getInt("state"))
        assertEquals(0, search.getInt("paymentStatus"))
        assertEquals(0, search.getInt("sourceType"))
        assertEquals(0L, search.getLong("timestamp"))
    }

    @Test
    fun loadMoreAsksTheNextPageAndAppendsIt() {
        genres("Romance")
        // The first answer has nextPage true and timestamp 555. The second, with no next page,
        // serves the follow-up search.
        comics("One", "Two", "Three", nextPage = true, timestamp = 555)
        comics("Four", "Five")
        val fragment = open()

        // The footer row asks for the next page as soon as it is bound.
        assertTrue(waitUntil { fragment.shows("One", "Four", "Five") })
        // The follow-up search carries 555 from the first answer, for the same genre.
        assertTrue(searches().any { it.getLong("timestamp") == 555L && it.getString("name") == "Romance" })
    }

    @Test
    fun filtersAndSortReloadTheList() {
        genres("Romance", "Action")
        comics("Spring Story")
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Spring Story") })
        val binding = fragment.binding!!

        // Wait for free (unlock method 7) reloads with that pay type and shows one filter.
        server.forget(COMICS)
        // Each step queues a list with a new name, so shows() can tell the reload from the list
        // already on screen.
        comics("Waiting One")
        tap(binding.tvWait4Free)
        assertTrue(waitUntil { fragment.shows("Waiting One") })
        assertTrue(searches().any { it.getInt("paymentStatus") == 7 && it.getInt("state") == 0 })
        assertTrue(binding.tvWait4Free.isSelected)
        assertEquals("1", binding.tvFilterCount.text.toString())

        // The filter sheet's answer sets status, pay type and work type at once.
        server.forget(COMICS)
        comics("Filtered One")
        // Sets the result the filter sheet would send under categoryFilter, without opening the
        // sheet. The three keys become state 2, paymentStatus 1 and sourceType 1.
        fragment.childFragmentManager.setFragmentResult("categoryFilter", Bundle().apply {
            putInt("stateType", 2)
            putInt("payStateType", 1)
            putInt("workType", 1)
        })
        assertTrue(waitUntil { fragment.shows("Filtered One") })
        assertTrue(searches().any {
            it.getInt("state") == 2 && it.getInt("paymentStatus") == 1 && it.getInt("sourceType") == 1
        })
        // Three non-zero filters give 3. paymentStatus 1 selects tvFree and clears tvWait4Free,
        // because both share the unlock method.
        assertEquals("3", binding.tvFilterCount.text.toString())
        assertTrue(binding.tvFree.isSelected && !binding.tvWait4Free.isSelected)

        // The first sort tab (Subscribed, page value 3) keeps the filters.
        server.forget(COMICS)
        comics("Action Hero")
        // Tab 0 sends sort 3 here, and paymentStatus 1 from the sheet is still sent.
        binding.tbSort.selectTab(binding.tbSort.getTabAt(0))
        assertTrue(waitUntil { fragment.shows("Action Hero") })
        assertTrue(searches().any { it.getInt("sort") == 3 && it.getInt("paymentStatus") == 1 })
    }

    @Test
    fun failedGenreListShowsTheErrorPageAndRetryReloads() {
        // The first genre answer fails with the message Genres busy; the queued good list then
        // serves the retry.
        server.answer(GENRES, """{"code":1001,"msg":"Genres busy","data":null}""")
        genres("Romance")
        comics("Spring Story")
        val fragment = open()

        assertTrue(waitUntil { fragment.view?.let { texts(it).contains("Genres busy") } == true })
        tap(fragment.requireView().findViewById<View>(R.id.tv_refresh)!!)
        assertTrue(waitUntil { fragment.shows("Spring Story") })
        // texts() skips hidden views, so this shows the error page is no longer shown.
        assertTrue(!texts(fragment.requireView()).contains("Genres busy"))
    }

    private companion object {
        const val CONTAINER = 0x7f0b0001
        const val GENRES = "api/new/book/category/listV3"
        const val COMICS = "api/new/book/searchV2"
    }
}
