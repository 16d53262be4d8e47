package com.elnonix.manga.dailyfree

import android.content.Intent
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.sentSince
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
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

/**
 * Daily free by genre, opened as the daily-free home's genre entry opens it (extra_category).
 */
@RunWith(RobolectricTestRunner::class)
class DailyFreeCategoryActivityTest {

    private val books = "api/new/dailyfree/category/booklist"

    @Before
    fun fresh() = DetailTestSupport.freshClickRule()

    // Daily free by genre (api/new/dailyfree/category/list, booklist).
    @Test
    fun genreTabsLeadThePagedBooksAndATabReloadsItsGenre() {
        val server = StandInServer.server
        server.answer("api/new/dailyfree/category/list", ok("""{"categories":["Action","Romance"]}"""))
        server.answer(books, ok(
            """{"list":[{"mangaId":"g-1","name":"Iron Vale"},{"mangaId":"g-2","name":"Paper Moon"}],"nextPage":true,"page":1}"""
        ))
        val before = server.received.size
        val context = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(
            DailyFreeCategoryActivity::class.java,
            Intent(context, DailyFreeCategoryActivity::class.java).putExtra("extra_category", "Romance")
        ).setup().get()

        assertTrue(waitUntil(20_000) { screen.shows("All", "Action", "Romance", "Iron Vale", "Paper Moon") })
        // The genre the opener named is selected and asked for, page 1; the next page is 2.
        assertEquals(2, screen.categoryAdapter.selectedPosition)
        val first = JSONObject(sentSince(before, books).first().body)
        assertEquals("Romance", first.getString("category"))
        assertEquals(1, first.getInt("page"))
        assertEquals(2, screen.currentPage)

        // "All" goes to the server as "all", from page 1 again.
        val beforeTap = server.received.size
        layOut(screen.window.decorView)
        tap(screen.binding.rvCategoryTabs.findViewHolderForAdapterPosition(0)!!.itemView)
        // Laying the list out may first ask for the shown genre's next page; the tab's request follows.
        fun allRequests() = sentSince(beforeTap, books).map { JSONObject(it.body) }.filter { it.getString("category") == "all" }
        assertTrue(waitUntil { allRequests().isNotEmpty() })
        assertEquals(1, allRequests().first().getInt("page"))
        assertEquals(0, screen.categoryAdapter.selectedPosition)
    }
}
