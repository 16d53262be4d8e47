/*
 * Drives the shelf's downloads tab inside a ShelfHost under Robolectric. Each test opens
 * MyFragment, switches to its third tab and waits for the DownloadFragment's own first load. Only
 * then does it write books straight into the page's view model, so the test's list is the last one
 * set. Rows are then checked for their text, touched to start DownloadDetailActivity, or chosen in
 * edit mode and deleted, with host.calls recording what the shelf told its host. Deletion is
 * observed through the DeleteEvent posts that onDelete collects while the test is registered on
 * the event bus.
 */
package com.elnonix.manga.mine

import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.detail.ChapterDownloadActivity
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.reach
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.download.DownloadDetailActivity
import com.elnonix.manga.mine.download.DownloadDeleteAction
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.util.EventBusHelper
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import model.DeleteEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.download.DownloadStore

/** The shelf's downloads page: the downloaded books, opening one, and deleting in edit mode. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    /**
     * Holds each DeleteEvent seen while this instance is registered, as "type:id". Only
     * booksChosenInEditModeAreDeleted registers, so the list stays empty in the other tests.
     */
    val deleted = ArrayList<String>()

    @Subscribe
    fun onDelete(event: DeleteEvent) {
        deleted += "${event.deleteType}:${event.deleteId}"
    }

    /**
     * Index 2 is the third and last tab, which the wait for a count of three makes sure exists.
     * The cast cannot fail once the wait has seen a DownloadFragment as the current page.
     */
    private fun openDownloads(): Triple<ShelfHost, MyFragment, DownloadFragment> {
        val (host, shelf) = ShelfHost.launch(MyFragment())
        assertTrue(waitUntil { shelf.binding?.tlMyTab?.tabCount == 3 })
        shelf.selectTab(2, "")
        assertTrue(waitUntil { shelf.getCurrentFragment() is DownloadFragment })
        val page = shelf.getCurrentFragment() as DownloadFragment
        // The page's own read of the disk (nothing downloaded here) has come in.
        assertTrue(waitUntil { page.viewModel.downloadItems.value != null })
        return Triple(host, shelf, page)
    }

    /** Books as the download manager reads them from disk. */
    private fun downloaded(page: DownloadFragment, vararg books: BookDetail) {
        // associateBy keys each book by its id, and the LinkedHashMap keeps the argument order for
        // the rows. A book with a null mangaId throws here, and a repeated id keeps only the last
        // book given.
        page.viewModel.downloadItems.value = LinkedHashMap(books.associateBy { it.mangaId!! })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun downloadedBooksShowTheirStateAndOpenTheirChapters() {
        ownLanguage()
        val (host, _, page) = openDownloads()
        // dl-a is done with 12 of 12 chapters. dl-b is still running with 4 of 10, which the row
        // shows as 4 * 100 / 10 = 40%.
        downloaded(
            page,
            BookDetail(mangaId = "dl-a", name = "Willow Pass", number = 12, successNumber = 12, downloadState = 1),
            BookDetail(mangaId = "dl-b", name = "Xenon Bay", number = 10, successNumber = 4, downloadState = 2),
        )
        // Waits on the second book's name so both rows are bound before the texts are read once
        // below.
        assertTrue(waitUntil { "Xenon Bay" in visibleTexts(page.binding!!.rvDownload) })
        val texts = visibleTexts(page.binding!!.rvDownload)
        assertTrue("Willow Pass" in texts)
        // A finished book gives its chapter count, a running one its progress.
        assertTrue("12 chapters" in texts)
        assertTrue("Downloading" in texts)
        assertTrue("40%" in texts)

        // The row shows its book's name, where a touch opens the book's chapters.
        val name = page.binding!!.rvDownload.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tv_name)!!
        assertEquals("Willow Pass", name.text.toString())
        // A touch off screen would prove nothing, so the name must first be reported in sight on
        // the fixed w360dp-h740dp screen.
        assertTrue("the name is not in sight", reach(name))
        touch(name)
        // The row's touch starts the detail screen through the host activity, and the intent
        // carries the book's id under manga_id.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("com.elnonix.manga.download.DownloadDetailActivity", intent.component!!.className)
        assertEquals("dl-a", intent.getStringExtra("manga_id"))
    }

    @Test
    fun addingChaptersToABookOpenedFromItsRowKeepsItsNameAndAuthor() {
        ownLanguage()
        val (host, _, page) = openDownloads()
        // One finished book with a name and an author but no chapter counts. Both fields must
        // survive the trip through the detail screen and the picker.
        downloaded(page, BookDetail(mangaId = "dl-n", name = "Amber Gate", author = "Ria Moss", downloadState = 1))
        assertTrue(waitUntil { page.binding!!.rvDownload.findViewHolderForAdapterPosition(0) != null })
        page.binding!!.rvDownload.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Builds the detail screen from the very intent the row started, so it sees the same
        // extras.
        val book = Robolectric.buildActivity(DownloadDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The chapter list is answered afresh with a single chapter, c1, for the picker to offer.
        server.forget(LIST).answer(LIST, ok("""{"chapters":[{"chapterId":"c1","index":1,"name":"Chapter 1","cover":""}]}"""))
        tap(book.binding.tvAddChapter)
        // The add button starts ChapterDownloadActivity; its intent is built into a live picker.
        val picker = Robolectric.buildActivity(ChapterDownloadActivity::class.java, nextStarted()!!).setup().get()
        assertTrue(waitUntil { picker.binding.tvDownload.isEnabled })
        tap(picker.binding.tvDownload)
        assertTrue(waitUntil { picker.isFinishing })
        // Reads the book back from the download store by its id; the name and author saved must be
        // the row's, not lost on the way through the picker.
        val saved = runBlocking { DownloadStore.manager.getBookDetailInfo("dl-n") }!!
        assertEquals("Amber Gate" to "Ria Moss", saved.name to saved.author)
    }

    @Test
    fun booksChosenInEditModeAreDeleted() {
        ownLanguage()
        // Registers before the page opens so no DeleteEvent is missed. The finally block
        // unregisters, so a failed assertion cannot leave this instance on the bus for later
        // tests.
        EventBusHelper.register(this)
        try {
            val (host, shelf, page) = openDownloads()
            downloaded(
                page,
                BookDetail(mangaId = "dd-a", name = "Yarrow Field", number = 3, successNumber = 3, downloadState = 1),
                BookDetail(mangaId = "dd-b", name = "Zephyr Line", number = 3, successNumber = 3, downloadState = 1),
            )
            // A size of 2 shows the adapter has taken the test's two books.
            assertTrue(waitUntil { page.adapter.bookDetails.size == 2 })
            // Edit mode is switched on directly. updateEditState then tells the host, which
            // records "selectMode 3 true".
            shelf.isEditMode = true
            shelf.updateEditState()
            assertTrue("selectMode 3 true" in host.calls)

            assertTrue(waitUntil { page.binding!!.rvDownload.findViewHolderForAdapterPosition(1) != null })
            // Position 1 is dd-b. Choosing one of the two books is reported to the host as "delete
            // 1/2 false".
            page.binding!!.rvDownload.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertTrue("delete 1/2 false" in host.calls)

            // The edit bar's delete, confirmed: the download service is asked to delete the book.
            DownloadDeleteAction(page).confirm()
            // Only dd-a may remain, the event must name dd-b with delete type 3, and the shelf
            // must have left edit mode.
            assertTrue(waitUntil { page.adapter.bookDetails.keys.toList() == listOf("dd-a") })
            assertEquals(listOf("3:dd-b"), deleted)
            assertFalse(shelf.isEditMode)
        } finally {
            EventBusHelper.unregister(this)
        }
    }

    @Test
    fun noDownloadsShowsTheEmptyPage() {
        ownLanguage()
        val (_, _, page) = openDownloads()
        // With no books written by the test, the page's own read of the empty disk leads to the
        // empty-page text.
        assertTrue(waitUntil { "No downloads yet" in visibleTexts(page.binding!!.rvDownload) })
    }

    private companion object {
        /**
         * The chapter list endpoint the picker loads, answered per test.
         */
        const val LIST = "api/new/book/chapter/list"
    }
}
