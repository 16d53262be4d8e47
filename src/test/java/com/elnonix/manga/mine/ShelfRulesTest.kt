/*
 * Checks the shelf's parts without opening screens. It covers SubscribePageState's row types and
 * order, HistoryAdapter's three selection states, SubscribeViewModel's sync throttle and what that
 * sync writes to the favourites table, and AdRewardManager's countdown text. A stub server is
 * opened before and closed after each test, though only the sync test answers it. comic() builds a
 * bare FavoriteComics with just an id, read time, update time and pin flag. types() lists every
 * row's view type from position 0 up.
 */
package com.elnonix.manga.mine

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.mine.subscribe.SubscribePageState
import com.elnonix.manga.mine.subscribe.SubscribeViewModel
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer
import unnamed.AdRewardManager
import unnamed.ComicHistory
import unnamed.HistoryAdapter

/** The rules the shelf's pages rest on: row layout and order, selections, the sync and the clock. */
@RunWith(RobolectricTestRunner::class)
class ShelfRulesTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ownServer()
    }

    @After
    fun tearDown() {
        closeOwnServer(server)
    }

    private fun comic(id: String, read: Long = 0, updated: Long = 0, top: Boolean = false) =
        FavoriteComics(mangaId = id, readChapterTime = read, lastChapterUpdateTime = updated, isTop = top)

    private fun types(list: SubscribePageState) = (0 until list.itemCount).map { list.getItemViewType(it) }

    @Test
    fun subscriptionRowsAreTheSortBarTheComicsThenTheRecommendations() {
        val list = SubscribePageState()
        // Empty shelf: sort bar and the empty row.
        assertEquals(listOf(2, 1), types(list))
        list.recommendList += SubscribeViewModel.ModelSubRecommendInfo(bookId = "r1")
        list.recommendList += SubscribeViewModel.ModelSubRecommendInfo(bookId = "r2")
        // Two recommendations add one 3 and then one 4 each, after the empty row.
        assertEquals(listOf(2, 1, 3, 4, 4), types(list))
        list.addData(0, listOf(comic("a"), comic("b")))
        // Once comics arrive, the empty row gives way to one 0 per comic, still between the sort
        // bar and the recommendations.
        assertEquals(listOf(2, 0, 0, 3, 4, 4), types(list))
        // Edit mode: the comics alone, or one empty row.
        list.editMode = true
        // Edit mode drops the sort bar and the recommendations and leaves the two comic rows.
        assertEquals(listOf(0, 0), types(list))
        list.addData(0, emptyList())
        // addData at page 0 replaces the comics rather than appending, so an empty list leaves no
        // comic rows.
        assertEquals(listOf(1), types(list))
    }

    @Test
    fun pinnedComicsComeFirstThenTheChosenOrder() {
        val list = SubscribePageState()
        list.sortOrder = 0
        // sortOrder 0 sorts by read time: new (3) before old (1). The pinned comic leads
        // regardless of its values.
        list.addData(0, listOf(comic("old", read = 1, updated = 30), comic("pin", read = 2, top = true), comic("new", read = 3, updated = 10)))
        assertEquals(listOf("pin", "new", "old"), list.comicsList.map { it.mangaId })
        // Latest update first; an unknown order counts as recent reading.
        list.sortOrder = 1
        // sortOrder 1 sorts by lastChapterUpdateTime: old (30) before new (10).
        list.resortList()
        assertEquals(listOf("pin", "old", "new"), list.comicsList.map { it.mangaId })
        // resortList resets the out-of-range order 5 to 0, which sorts by read time again.
        list.sortOrder = 5
        list.resortList()
        assertEquals(0, list.sortOrder)
        assertEquals(listOf("pin", "new", "old"), list.comicsList.map { it.mangaId })
    }

    @Test
    fun historySelectionStates() {
        val adapter = HistoryAdapter()
        val first = ComicHistory(comicId = "h1")
        val second = ComicHistory(comicId = "h2")
        adapter.items += listOf(first, second)
        // One of two entries checked gives state 2, the partial state.
        adapter.onChecked(first, true)
        assertEquals(2, adapter.selectionState)
        // Every entry checked: all.
        adapter.onChecked(second, true)
        assertEquals(0, adapter.selectionState)
        // Unchecking the second entry returns to partial, with only h1 chosen.
        adapter.onChecked(second, false)
        assertEquals(2, adapter.selectionState)
        assertEquals(listOf("h1"), adapter.selectedItems)
        // Cleared stays cleared while boxes are unchecked.
        adapter.setSelectionState(1)
        assertTrue(adapter.selectedItems.isEmpty())
        // Unchecking an entry that is not chosen keeps state 1.
        adapter.onChecked(first, false)
        assertEquals(1, adapter.selectionState)
        // Select all takes every entry.
        adapter.setSelectionState(0)
        assertEquals(listOf("h1", "h2"), adapter.selectedItems)
    }

    @Test
    fun syncUpOfTheShelfIsThrottledAndRefreshesTheUpdateMarks() {
        val language = ownLanguage()
        putOnShelf(favorite("up-a", "Amber Tide", language), favorite("up-b", "Birch Lane", language))
        server.answer(
            "api/new/user/favorite/list",
            """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"up-a","upSign":2,"lastCpNameInfo":"Chapter 12",""" +
                """"lastChapterCount":12,"dailyFreeNum":1,"isActivated":true,"waitFree":{"state":true,"time":60000,"diffTime":3600000,"type":1}},""" +
                """{"mangaId":"not-on-shelf","upSign":1}]}}"""
        )
        val viewModel = SubscribeViewModel()
        // The first visit after a finished sync only starts the clock; a visit to an empty list
        // does nothing.
        viewModel.syncUpState(false, true, false)
        viewModel.syncUpState(true, false, false)
        // A condition that never holds makes waitUntil run out its limit of 500, giving a stray
        // request time to arrive before the check that none did.
        waitUntil(500) { false }
        assertTrue(server.receivedAt("api/new/user/favorite/list").isEmpty())

        // A removal syncs at once, the minute notwithstanding.
        viewModel.syncUpState(false, false, true)
        assertTrue(waitUntil { server.receivedAt("api/new/user/favorite/list").isNotEmpty() })
        // Exactly one list request was made, and type 2 is in its body.
        assertEquals(2, JSONObject(server.receivedAt("api/new/user/favorite/list").single().body).getInt("type"))
        val dao = AppDatabase.favoriteComicsDao()
        // The reply marks up-a with upSign 2; waiting on it shows the row was written.
        assertTrue(waitUntil { runBlocking { dao.getFavorite("up-a", "0") }?.upSign == 2 })
        val updated = runBlocking { dao.getFavorite("up-a", "0") }!!
        assertEquals("Chapter 12", updated.lastCpNameInfo)
        assertTrue(updated.waitFreeState)
        assertEquals(3_600_000L, updated.waitFreeIntervalTime)
        assertEquals(1, updated.dailyFreeNum)
        // Only comics on the shelf are touched.
        assertEquals(null, runBlocking { dao.getFavorite("not-on-shelf", "0") })
        // up-b is on the shelf but absent from the reply, so its upSign stays 0.
        assertEquals(0, runBlocking { dao.getFavorite("up-b", "0") }!!.upSign)
    }

    @Test
    fun dailyFreeClockCountsDownToTheNextDay() {
        // 3,723,000 ms is 3,723 s, which is 1 h 2 min 3 s; a negative input gives all zeros.
        assertEquals("01:02:03", AdRewardManager.formatTime(3_723_000L))
        assertEquals("00:00:00", AdRewardManager.formatTime(-5L))
        // The time left lies between 1 ms and a full day of 86,400,000 ms.
        val left = AdRewardManager.remainingTime()
        assertTrue(left in 1..86_400_000L)
    }
}
