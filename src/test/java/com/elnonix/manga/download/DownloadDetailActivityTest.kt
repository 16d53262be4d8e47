package com.elnonix.manga.download

import unnamed.DownloadRecord
import unnamed.ProgressEvent
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.detail.ChapterDownloadActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import unnamed.ReaderLauncher

/**
 * The chapters of one downloaded book, opened as the shelf's Downloads page opens it (by class
 * name with the book's id). The chapters are given as the download manager reads them from disk.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadDetailActivityTest {

    private val sent = ArrayList<DownloadItem>()

    @Subscribe
    fun onDownloadItem(item: DownloadItem) {
        sent += item
    }

    @Before
    fun listen() {
        DetailTestSupport.freshClickRule()
        DownloadEventBus.register(this)
    }

    @After
    fun stop() {
        DownloadEventBus.unregister(this)
        DetailTestSupport.freshClickRule()
    }

    private fun chapter(index: Int, state: Int, done: Int = 0, pages: Int = 10) =
        ChapterInfo(BOOK, index, "c$index", "Chapter $index", "Ch. $index", pages, done, state)

    private fun open(): DownloadDetailActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, "com.elnonix.manga.download.DownloadDetailActivity")
            .putExtra("manga_id", BOOK)
        val activity = Robolectric.buildActivity(DownloadDetailActivity::class.java, intent).setup().get()
        activity.viewModel.uiState.value = DownloadRecord(linkedMapOf(
            1 to chapter(1, 1, 10), 2 to chapter(2, 2, 5), 3 to chapter(3, 0, 2)
        ), null)
        // The view model posts the book's size after its chapters; the line counts the chapters.
        activity.viewModel.storage.value = "2.1 MB"
        return activity
    }

    private fun DownloadDetailActivity.row(position: Int): View {
        layOut(window.decorView)
        return binding.rvDownloadDetail.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aDownloadedBookListsItsChaptersReadsOneOfflineAndAddsMore() {
        val activity = open()
        assertTrue(waitUntil { activity.shows("3 chapters · 2.1 MB", "Chapter 1", "Downloaded", "Downloading 50%", "Paused") })

        // A downloaded chapter opens in the reader, from the downloads (source type 28).
        tap(activity.row(0))
        val reader = nextStarted()!!
        assertEquals(ReaderLauncher.READER_ACTIVITY, reader.component!!.className)
        assertEquals(BOOK, reader.getStringExtra("manga_id"))
        assertEquals("c1", reader.getStringExtra("chapter_id"))
        assertEquals(28, reader.getIntExtra("source_type", 0))

        // A downloading chapter pauses (mode 4 with its index); a paused one starts again (mode 6).
        tap(activity.row(1))
        assertEquals(listOf(4 to 2), sent.map { it.chapterId to it.count })

        // Add more opens the chapter picker for the same book.
        tap(activity.binding.tvAddChapter)
        val picker = nextStarted()!!
        assertEquals(ChapterDownloadActivity::class.java.name, picker.component!!.className)
        assertEquals(BOOK, picker.getStringExtra("manga_id"))
        assertEquals("download_detail", picker.getStringExtra("source_type"))
    }

    @Test
    fun chaptersChosenInManageModeCountUpAndAllOfThemDeleteTheBook() {
        val activity = open()
        assertTrue(waitUntil { activity.shows("Chapter 3") })
        tap(activity.binding.tvManage)
        assertEquals(View.VISIBLE, activity.binding.llManage.visibility)
        assertTrue(activity.shows("Delete (0)", "Select all"))
        tap(activity.binding.tvSelectAll)
        assertTrue(activity.shows("Delete (3)", "Cancel all"))
        tap(activity.binding.tvSelectAll)
        assertTrue(activity.shows("Delete (0)"))

        // Rows picked one by one count up; with every chapter picked the whole book goes after
        // the confirmation: the service is told (mode 3) and the page closes.
        tap(activity.row(0))
        tap(activity.row(2))
        assertTrue(activity.shows("Delete (2)", "Select all"))
        tap(activity.row(1))
        assertTrue(activity.shows("Delete (3)", "Cancel all"))
        tap(activity.binding.tvDelete)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(BOOK, sent.single { it.chapterId == 3 }.title)
    }

    @Test
    fun startAllStartsTheBookAndPauseAllPausesIt() {
        val activity = open()
        assertTrue(waitUntil { activity.shows("Chapter 3") })
        tap(activity.binding.tvStartPause)
        assertTrue(activity.shows("Pause all"))
        tap(activity.binding.tvStartPause)
        assertTrue(activity.shows("Start all"))
        // The service is asked to start the book (mode 7), then to pause it (mode 5).
        assertEquals(listOf(7, 5), sent.filter { it.title == BOOK }.map { it.chapterId })
    }

    @Test
    fun theServicesBookReportsMoveTheStartPauseLabelAndTheSize() {
        val activity = open()
        assertTrue(waitUntil { activity.shows("Chapter 3") })
        // The service started the book: the button offers to pause it, the size follows.
        DownloadEventBus.post(ProgressEvent(1, BOOK, 2, 1, 1024L * 1024))
        assertTrue(waitUntil { activity.shows("Pause all", "3 chapters · 1MB") })
        // It finished: the button offers to start again.
        DownloadEventBus.post(ProgressEvent(4, BOOK, 1, 3, 3L * 1024 * 1024))
        assertTrue(waitUntil { activity.shows("Start all", "3 chapters · 3MB") })
    }

    @Test
    fun thePageIsTitledWithTheBooksName() {
        val context = RuntimeEnvironment.getApplication()
        // As the shelf's Downloads page opens it: the book's id and name.
        val intent = Intent().setClassName(context, "com.elnonix.manga.download.DownloadDetailActivity")
            .putExtra("manga_id", BOOK).putExtra("manga_name", "The Tide Keeper")
        val activity = Robolectric.buildActivity(DownloadDetailActivity::class.java, intent).setup().get()
        assertEquals("The Tide Keeper", activity.toolbar!!.title)
        assertTrue(activity.shows("The Tide Keeper"))
    }

    companion object {
        const val BOOK = "dl-detail-1"
    }
}
