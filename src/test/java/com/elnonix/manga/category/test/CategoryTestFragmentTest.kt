package com.elnonix.manga.category.test

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.category.CategoryFragmentTest
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.task.OnlineTimeVewModel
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
 * The test category page (built, not reached: nothing in the tree opens it) runs its own code
 * against the stand-in server: genre rows from api/new/category/list, a genre's comics from
 * api/new/category/search/booklist, a tag's from api/new/category/tag/booklist.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryTestFragmentTest {

    private val server = StandInServer.server
    /**
     * Count of requests recorded before this test; sent() skips them.
     */
    private var receivedBefore = 0

    @Before
    fun answers() {
        // Clears answers left from earlier tests on all four paths used here.
        server.forget(GENRES).forget(SEARCH).forget(TAG).forget(REWARD)
        receivedBefore = server.received.size
        // Shared view models such as OnlineTimeVewModel live in this store, so clearing it gives
        // each test fresh ones; the store is locked around the clear.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Genres come as rows of genre lists; the first genre, Romance, has two tags, so the tag
        // row shows Office and Sweet once Romance is picked.
        server.answer(GENRES, ok("""{"list":[[{"name":"Romance","tags":["Office","Sweet"]},{"name":"Drama","tags":[]}],[{"name":"Action","tags":[]}]]}"""))
        server.answer(SEARCH, books("Spring Story", "Winter Tale"))
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Page of comics with bookIds "b0", "b1" and so on, cursor 7 and no next page.
     */
    private fun books(vararg names: String) = ok("""{"nextPage":false,"timestamp":7,"list":[${
        names.mapIndexed { i, n -> """{"name":"$n","cover":"","bookId":"b$i","isWaitFree":0,"categoryStr":"Romance"}""" }.joinToString(",")
    }]}""")

    /**
     * Bodies sent to one path, oldest first.
     */
    private fun sent(path: String): List<JSONObject> =
        server.received.drop(receivedBefore).filter { it.path == path }.map { JSONObject(it.body) }

    private fun open(): CategoryTestFragment {
        val controller = Robolectric.buildActivity(CategoryFragmentTest.Host::class.java).setup()
        val fragment = CategoryTestFragment()
        // CONTAINER is the host's container id, declared below.
        controller.get().supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        return fragment
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun CategoryTestFragment.shows(vararg names: String): Boolean {
        val root = view ?: return false
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // Unlike the novel tab's check, this one does not look at which adapter the list holds.
        return texts(binding!!.rvContainer).containsAll(names.toList())
    }

    /**
     * Advances the main looper 600 ms before clicking, so delayed main-thread work has run first.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    @Test
    fun pageShowsTheGenreRowsAndTheFirstGenresComics() {
        val fragment = open()

        assertTrue("comics never shown", waitUntil { fragment.shows("Spring Story", "Winter Tale") })
        val binding = fragment.binding!!
        assertTrue(texts(binding.hsvCategory).containsAll(listOf("Romance", "Drama", "Action")))
        assertTrue(texts(binding.rvTags).containsAll(listOf("Office", "Sweet")))
        // The first genre of the first row, sorted by Hot (1), no filters, the free box unticked.
        val search = sent(SEARCH).last()
        assertEquals("Romance", search.getString("name"))
        assertEquals(1, search.getInt("sort"))
        assertEquals(0, search.getInt("pay"))
        assertEquals(1, search.getInt("isFav"))
        assertEquals(0L, search.getLong("timestamp"))
    }

    @Test
    fun tappingATagAsksForTheTagsBooksWithTheFreeBoxTicked() {
        server.answer(TAG, books("Office Love"))
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Spring Story") })
        val binding = fragment.binding!!
        // Waits for both tag cells to be bound before tapping the first one.
        assertTrue(waitUntil { binding.rvTags.childCount == 2 })

        tap(binding.rvTags.getChildAt(0))
        assertTrue("tag's books never shown", waitUntil { fragment.shows("Office Love") })
        // single() also checks that the tag was asked for exactly once.
        val asked = sent(TAG).single()
        assertEquals("Office", asked.getString("tag"))
        assertEquals(0, asked.getInt("isFav"))
        assertTrue(binding.cbFreeAd.isChecked)
    }

    @Test
    fun failedReadingRewardShowsTheTipThatItsCrossHides() {
        // Every reward claim gets this failing code.
        server.answer(REWARD, """{"code":2100,"msg":"Too fast","data":{}}""")
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Spring Story") })
        // Takes OnlineTimeVewModel from the app-wide store cleared in @Before; claiming through it
        // must show the tip on this page.
        val model = ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.application()))[OnlineTimeVewModel::class.java]

        // The claim fails twice (the first failure is retried) and the page shows its tip.
        model.receiveOnlineTimeReward(47)
        assertTrue("tip never shown", waitUntil { fragment.binding!!.tipView?.visibility == View.VISIBLE })
        // Two requests reached the reward path: the claim and its one retry.
        assertEquals(2, server.received.drop(receivedBefore).count { it.path == REWARD })

        // The close icon inside the tip hides the tip at once.
        tap(fragment.binding!!.tipView!!.findViewById<View>(R.id.iv_close)!!)
        assertEquals(View.GONE, fragment.binding!!.tipView!!.visibility)
    }

    /** A first page that comes without the free row no longer shows the free row of the page before. */
    @Test
    fun aPageWithoutTheFreeRowDropsTheFreeRowOfTheLastPage() {
        // Adapter-only check with no fragment or server.
        val adapter = CategoryComicTestAdapter()
        val comics = listOf(CategoryComicTestViewModel.ModelCategory(name = "Spring Story", bookId = "b0"))
        val free = listOf(FreeVm.ModelFreeItem(bookId = "f1", name = "Free One"))
        // With the boolean argument true and a free list given, position 0 has view type 4.
        adapter.setData(comics, 1, "", "", "0", 0, true, free)
        assertEquals(4, adapter.getItemViewType(0))

        // The same data with false: position 0 turns back to type 0, and the count is 2.
        adapter.setData(comics, 1, "", "", "0", 0, false, free)
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(2, adapter.itemCount)
    }

    /** A genre asked for while the genre rows had failed is the one picked once they load. */
    @Test
    fun aGenreAskedForWhileTheGenreRowsFailedIsPickedWhenTheyLoad() {
        // The first ask for the rows fails; the next one, made for the genre, is answered.
        server.forget(GENRES).answer(GENRES, """{"code":2000,"msg":"Busy","data":{}}""")
            .answer(GENRES, ok("""{"list":[[{"name":"Romance","tags":[]}],[{"name":"Action","tags":[]}]]}"""))
        // The first genre-list answer fails with code 2000; the second, queued right after,
        // succeeds.
        val fragment = open()
        // Waits until the failed list has reached the view model before asking for a genre.
        assertTrue(waitUntil { fragment.categoryViewModel.categoryListData.value?.isSuccessCode == false })

        // Per the comment above, picking a genre while the rows are missing makes the next
        // genre-list request, which gets the queued success.
        fragment.selectCategory("Action")
        assertTrue("comics never asked for", waitUntil { sent(SEARCH).isNotEmpty() })
        // The search goes out for the genre asked for, not for the first genre of the first row.
        assertEquals("Action", sent(SEARCH).last().getString("name"))
    }

    /** A genre asked for that the rows don't hold leaves no tag row of the genre before. */
    @Test
    fun aGenreNotInTheRowsHidesTheTagRow() {
        val fragment = open()
        assertTrue(waitUntil { fragment.shows("Spring Story") })
        val binding = fragment.binding!!
        assertEquals(View.VISIBLE, binding.rvTags.visibility)

        // Mystery is in no row, so the tag row is hidden; the check runs right away, with no wait.
        fragment.selectCategory("Mystery")
        assertEquals(View.GONE, binding.rvTags.visibility)
    }

    companion object {
        /** The container of CategoryFragmentTest.Host. */
        const val CONTAINER = 0x7f0b0001
        const val GENRES = "api/new/category/list"
        const val SEARCH = "api/new/category/search/booklist"
        const val TAG = "api/new/category/tag/booklist"
        const val REWARD = "api/task/read/reward"
    }
}
