/*
 * Checks the shelf's history tab against rows put straight into the history table. read() inserts
 * one entry per comic with chapter id "ch-<id>", read speed 3, and a given last-read time and
 * language. openHistory then launches MyFragment in a ShelfHost, selects tab 1 and returns the
 * HistoryFragment. The tests read the adapter's items and selection, tap rows to start the reader
 * or to choose entries, and run HistoryDeleteAction's confirm to delete. Afterwards they read the
 * table again to see what was kept.
 */
package com.elnonix.manga.mine

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.mine.history.HistoryDeleteAction
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ComicHistory
import unnamed.HistoryViewHolder

/** The shelf's reading history: the comics read, resuming one, and removing entries. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    /**
     * runBlocking makes the insert finish before the fragment is launched, so the page's first
     * load already sees it.
     */
    private fun read(comicId: String, name: String, time: Long, language: Int) = runBlocking {
        AppDatabase.historyDao().insert(
            ComicHistory(
                comicId = comicId, name = name, chapterId = "ch-$comicId", readSpeed = 3,
                lastReadChapterInfo = "Chapter 3", lastReadChapterTime = time, language = language,
            )
        )
    }

    private fun openHistory(): Triple<ShelfHost, MyFragment, HistoryFragment> {
        val (host, shelf) = ShelfHost.launch(MyFragment())
        assertTrue(waitUntil { shelf.binding?.tlMyTab?.tabCount == 3 })
        shelf.selectTab(1, "")
        assertTrue(waitUntil { shelf.getCurrentFragment() is HistoryFragment })
        return Triple(host, shelf, shelf.getCurrentFragment() as HistoryFragment)
    }

    @Test
    fun historyListsTheComicsReadAndOpensOneWhereItWasLeft() {
        val language = ownLanguage()
        // his-b has time 2,000 against 1,000, so it was read later and leads the list.
        read("his-a", "Night Ferry", 1_000, language)
        read("his-b", "Oak and Ash", 2_000, language)
        val (host, _, page) = openHistory()

        assertTrue(waitUntil { page.adapter.items.size == 2 })
        // Newest first, with the chapter last read.
        assertEquals(listOf("Oak and Ash", "Night Ferry"), page.adapter.items.map { it.name })
        assertTrue(waitUntil { "Night Ferry" in visibleTexts(page.binding!!.rvHistory) })
        assertTrue("Chapter 3" in visibleTexts(page.binding!!.rvHistory))

        // A tap opens the reader at the comic's chapter, from the history (source 12).
        val row = page.binding!!.rvHistory.findViewHolderForAdapterPosition(0) as HistoryViewHolder
        // Row 0 is his-b. Its intent carries the comic id, the stored chapter id ch-his-b and
        // source type 12.
        row.itemView.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("com.elnonix.manga.comics_reader.ComicsReaderActivity", intent.component!!.className)
        assertEquals("his-b", intent.getStringExtra("manga_id"))
        assertEquals("ch-his-b", intent.getStringExtra("chapter_id"))
        assertEquals(12, intent.getIntExtra("source_type", 0))
    }

    @Test
    fun entriesChosenInEditModeLeaveTheHistoryButKeepTheirProgress() {
        val language = ownLanguage()
        read("hdel-a", "Pine Hollow", 1_000, language)
        read("hdel-b", "Quartz Sky", 2_000, language)
        val (host, shelf, page) = openHistory()
        assertTrue(waitUntil { page.adapter.items.size == 2 })

        shelf.isEditMode = true
        shelf.updateEditState()
        // Entering edit mode on the history tab is reported to the host as "selectMode 2 true".
        assertTrue("selectMode 2 true" in host.calls)
        assertTrue(waitUntil { page.binding!!.rvHistory.findViewHolderForAdapterPosition(1) is HistoryViewHolder })
        val row = page.binding!!.rvHistory.findViewHolderForAdapterPosition(1) as HistoryViewHolder
        // Row 1 is the older hdel-a; choosing it makes one of two entries chosen.
        row.itemView.performClick()
        assertEquals(listOf("hdel-a"), page.adapter.selectedItems)
        assertTrue("delete 1/2 false" in host.calls)

        // The edit bar's delete, confirmed.
        HistoryDeleteAction(page).confirm()
        // After the confirmed delete only hdel-b is listed and edit mode is off.
        assertTrue(waitUntil { page.adapter.items.map { it.comicId } == listOf("hdel-b") })
        assertFalse(shelf.isEditMode)
        // Hidden, not forgotten: the reader still finds where the comic was left.
        val kept = runBlocking { AppDatabase.historyDao().findByMangaId("hdel-a") }!!
        assertFalse(kept.isShow)
        assertEquals(3, kept.readSpeed)
    }

    @Test
    fun choosingEveryEntryClearsTheWholeHistoryOfTheLanguage() {
        val language = ownLanguage()
        read("hall-a", "River Song", 1_000, language)
        // Same time scale but language + 1, so this page lists only hall-a.
        read("hall-other", "Salt Road", 1_500, language + 1)
        val (_, shelf, page) = openHistory()
        assertTrue(waitUntil { page.adapter.items.size == 1 })

        shelf.isEditMode = true
        shelf.updateEditState()
        // The edit bar's select-all.
        page.adapter.setSelectionState(0)
        assertEquals(listOf("hall-a"), page.adapter.selectedItems)
        HistoryDeleteAction(page).confirm()
        assertTrue(waitUntil { page.adapter.items.isEmpty() })
        // The other language keeps its history.
        assertEquals(listOf("hall-other"), runBlocking { AppDatabase.historyDao().getHistory(language + 1) }.map { it.comicId })
    }
}
