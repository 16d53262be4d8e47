package com.elnonix.manga.download

import unnamed.DownloadRecord
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.detail.ChapterDownloadActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.server
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.ShelfHost
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.visibleTexts
import com.elnonix.manga.model.download.BookDetail
import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.waitUntil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.download.DownloadStore
import unnamed.BindDownloadServiceEvent
import unnamed.DownloadEventBus
import unnamed.DownloadItem
import unnamed.DownloadPaths
import unnamed.EventChapterResponse
import unnamed.NetworkStateMonitor
import unnamed.ProgressEvent

/**
 * The background download queue: the service the tab host binds takes the chapters the picker
 * queues, loads each chapter's pages (api/new/book/chapterDetailV2) and saves their images in the
 * book's folder, telling the shelf and the chapter list through the app's bus, and keeps the
 * book's records (sealed with the app's key) that the shelf reads back.
 */
@RunWith(RobolectricTestRunner::class)
class DownLoadServiceTest {

    private val chapterEvents = CopyOnWriteArrayList<EventChapterResponse>()
    private val bookEvents = CopyOnWriteArrayList<ProgressEvent>()
    private lateinit var service: ServiceController<DownLoadService>

    @Subscribe
    fun onChapter(event: EventChapterResponse) {
        chapterEvents += event
    }

    @Subscribe
    fun onBook(event: ProgressEvent) {
        bookEvents += event
    }

    @Before
    fun start() {
        DetailTestSupport.freshClickRule()
        DownloadEventBus.register(this)
        service = Robolectric.buildService(DownLoadService::class.java).create()
    }

    @After
    fun stop() {
        service.destroy()
        DownloadEventBus.unregister(this)
        online(true)
        DetailTestSupport.freshClickRule()
    }

    private fun online(on: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
        // The system's network callback tells the monitor, which tells the download service.
        NetworkStateMonitor.setNetworkType(if (on) NetworkStateMonitor.NETWORK_WIFI else NetworkStateMonitor.NETWORK_NONE)
    }

    /** The pages of chapter [index] of [book]: [pages] images on the stand-in server. */
    private fun chapterDetail(book: String, index: Int, pages: Int, isPay: Boolean = false): String {
        val list = (0 until pages).joinToString(",") { """{"src":"${server.baseUrl}img/$book/$index/$it.jpg"}""" }
        return ok("""{"mangaId":"$book","chapterIndex":$index,"isPay":$isPay,"isPaid":false,"isVip":false,"pages":[$list]}""")
    }

    private fun page(book: String, index: Int, page: Int) =
        File("${DownloadPaths.downloadDir}/$book/$index/$page")

    private fun state() = "chapters $chapterEvents books ${bookEvents.map { "${it.mangaId}:${it.status}" }} " +
        "asked ${server.receivedAt(DETAIL_V2).size} running ${com.elnonix.manga.libbase.BaseApp.getInstance().isStarted} " +
        "network ${NetworkStateMonitor.connectionType}"

    private fun bookEvent(book: String, status: Int) =
        bookEvents.firstOrNull { it.mangaId == book && it.status == status }

    /** Queues [chapters] of [book] as the chapter picker does. */
    private fun queue(book: String, vararg chapters: Int) {
        val detail = BookDetail(System.currentTimeMillis(), mangaId = book, name = "Book $book", downloadState = 3,
            language = unnamed.AppSettings.language.coerceAtLeast(0))
        DownloadEventBus.post(DownloadItem(1, book).apply {
            bookDetail = detail
            images = chapters.map { ChapterInfo(book, it, "c$it", "Chapter $it", downloadState = 3) }
        })
    }

    @Test
    fun aChapterQueuedFromThePickerIsDownloadedAndReportedDone() {
        server.forget(DETAIL_V2).answer(DETAIL_V2, chapterDetail(BOOK, 2, 2))
        server.forget(LIST).answer(LIST, ok("""{"chapters":[${(1..3).joinToString(",") {
            """{"chapterId":"c$it","index":$it,"name":"Chapter $it","cover":"","isPay":false,"isPaid":false}"""
        }}]}"""))
        server.answer("img/$BOOK/2/0.jpg", "first page of chapter two")
        server.answer("img/$BOOK/2/1.jpg", "second page of chapter two")
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, ChapterDownloadActivity::class.java)
            .putExtra("manga_id", BOOK).putExtra("manga_name", "Quiet Harbor")
        val picker = Robolectric.buildActivity(ChapterDownloadActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { picker.shows("3 chapters", "Download (3)") })
        // Only chapter 2: select all clears the pick, then its row is tapped.
        tap(picker.binding.tvChoose)
        assertTrue(picker.shows("Download (0)"))
        layOut(picker.window.decorView)
        val list: RecyclerView = picker.binding.rvChapters
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(picker.shows("Download (1)"))
        tap(picker.binding.tvDownload)
        assertTrue(waitUntil { picker.isFinishing })

        // The service loads the chapter's pages and saves each image in the book's folder.
        assertTrue(state(), waitUntil(30_000) { bookEvent(BOOK, 1) != null })
        val asked = server.receivedAt(DETAIL_V2).last().body
        assertTrue(asked, "mangaId=$BOOK" in asked && "index=2" in asked && "chapterId=c2" in asked)
        assertEquals("first page of chapter two", page(BOOK, 2, 0).readText())
        assertEquals("second page of chapter two", page(BOOK, 2, 1).readText())
        assertFalse(File("${DownloadPaths.downloadDir}/$BOOK/1").exists())
        // The chapter list hears the chapter done (action 5, 2 of 2 pages); the shelf's
        // Downloads page hears the book downloaded (state 1) with one chapter.
        assertTrue(chapterEvents.any { it.mangaId == BOOK && it.index == 2 && it.type == 5 && it.progress == 2 && it.count == 2 })
        assertEquals(1, bookEvent(BOOK, 1)!!.count)

        // The records are read back: the shelf's Downloads page shows the book, its chapter list
        // shows the chapter downloaded and opens it from the downloads (source type 28), and the
        // chapter's pages are kept for reading offline.
        val (host, shelf) = ShelfHost.launch(MyFragment())
        assertTrue(waitUntil { shelf.binding?.tlMyTab?.tabCount == 3 })
        shelf.selectTab(2, "")
        assertTrue(waitUntil { shelf.getCurrentFragment() is DownloadFragment })
        val downloads = (shelf.getCurrentFragment() as DownloadFragment).binding!!.rvDownload
        assertTrue(waitUntil { "Quiet Harbor" in visibleTexts(downloads) })
        tap(downloads.findViewHolderForAdapterPosition(0)!!.itemView)
        val chapters = Robolectric.buildActivity(DownloadDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertTrue(waitUntil { chapters.shows("1 chapters", "Chapter 2", "Downloaded") })
        layOut(chapters.window.decorView)
        tap(chapters.binding.rvDownloadDetail.findViewHolderForAdapterPosition(0)!!.itemView)
        val reader = DetailTestSupport.nextStarted()!!
        assertEquals("c2", reader.getStringExtra("chapter_id"))
        assertEquals(28, reader.getIntExtra("source_type", 0))
        val kept = runBlocking { DownloadStore.manager.getChapterDetailInfo(BOOK, 2) }!!
        assertEquals(listOf("${server.baseUrl}img/$BOOK/2/0.jpg", "${server.baseUrl}img/$BOOK/2/1.jpg"), kept.pages!!.map { it.src })

        // Without the server, the reader opens the chapter from the saved records.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3")
        val opened = Robolectric.buildActivity(ComicsReaderActivity::class.java, reader).setup()
        try {
            fun pages() = opened.get().presenter?.adapter?.items.orEmpty().filter { it.type == 4 }.map { it.page?.src }
            assertTrue(waitUntil { pages() == kept.pages!!.map { it.src } })
            assertEquals("Quiet Harbor", opened.get().presenter?.bookDetail?.mangaName)
            // The reader asked the server (which failed) before it fell back; it may also ask for a
            // neighbouring chapter while it reads ahead.
            assertTrue(server.receivedAt("api/new/book/chapterDetailV3").any { "\"mangaId\":\"$BOOK\"" in it.body })
        } finally {
            opened.pause().stop().destroy()
        }
    }

    @Test
    fun theBooksChapterListFollowsTheDownloadAsItRuns() {
        server.forget(DETAIL_V2).answer(DETAIL_V2, chapterDetail(BOOK_5, 1, 1))
        server.answer("img/$BOOK_5/1/0.jpg", "a page")
        val context = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(
            DownloadDetailActivity::class.java,
            Intent().setClassName(context, DownloadDetailActivity::class.java.name).putExtra("manga_id", BOOK_5)
        ).setup().get()
        // The chapter waits, as the picker stored it.
        detail.viewModel.uiState.value = DownloadRecord(linkedMapOf(1 to ChapterInfo(BOOK_5, 1, "c1", "Chapter 1", downloadState = 3)), null)
        assertTrue(waitUntil { detail.shows("Chapter 1", "Waiting") })
        queue(BOOK_5, 1)
        assertTrue(state(), waitUntil(30_000) { detail.shows("Chapter 1", "Downloaded") })
    }

    // Download a chapter whose pages the server names on another host: the pages are asked of
    // the app's own server (HttpRequest.createCall), never of the named host.
    @Test
    fun pagesNamedOnAnotherHostAreFetchedFromTheAppsServer() {
        server.forget(DETAIL_V2).answer(DETAIL_V2, chapterDetail(BOOK_6, 1, 1).replace(server.baseUrl, "https://img.pages.example/"))
        server.answer("img/$BOOK_6/1/0.jpg", "a page")
        queue(BOOK_6, 1)
        assertTrue(state(), waitUntil(30_000) { bookEvent(BOOK_6, 1) != null })
        assertEquals("a page", page(BOOK_6, 1, 0).readText())
    }

    @Test
    fun losingTheNetworkSuspendsTheQueueAndWifiResumesIt() {
        server.forget(DETAIL_V2).answer(DETAIL_V2, chapterDetail(BOOK_2, 1, 1))
        server.answer("img/$BOOK_2/1/0.jpg", "only page")
        val before = server.receivedAt(DETAIL_V2).size
        online(false)
        queue(BOOK_2, 1)
        // Offline, the waiting chapter is suspended (action 4) and so is the book (state 4).
        assertTrue(waitUntil { bookEvent(BOOK_2, 4) != null })
        assertTrue(chapterEvents.any { it.mangaId == BOOK_2 && it.index == 1 && it.type == 4 })
        assertEquals(before, server.receivedAt(DETAIL_V2).size)
        assertFalse(page(BOOK_2, 1, 0).exists())

        // Back on Wi-Fi, a second later the suspended chapter is downloaded.
        online(true)
        assertTrue(state(), waitUntil(30_000) { bookEvent(BOOK_2, 1) != null })
        assertEquals(before + 1, server.receivedAt(DETAIL_V2).size)
        assertEquals("only page", page(BOOK_2, 1, 0).readText())
    }

    @Test
    fun aPageThatFailsMarksItsChapterFailedAndAnUnboughtChapterLocked() {
        server.forget(DETAIL_V2).answer(DETAIL_V2, chapterDetail(BOOK_3, 1, 2))
            .answer(DETAIL_V2, chapterDetail(BOOK_4, 1, 1, isPay = true))
        // Page 1 has no image on the server (404, and no other image host is known).
        server.forget("img/$BOOK_3/1/1.jpg")
        server.answer("img/$BOOK_3/1/0.jpg", "a page")
        val before = server.receivedAt(DETAIL_V2).size
        queue(BOOK_3, 1)
        // A second book queued while the first downloads waits for it, then the queue moves on.
        assertTrue(waitUntil { server.receivedAt(DETAIL_V2).size > before })
        queue(BOOK_4, 1)
        assertTrue(state(), waitUntil(30_000) { bookEvent(BOOK_3, -2) != null })
        assertTrue(chapterEvents.any { it.mangaId == BOOK_3 && it.index == 1 && it.type == 6 && it.progress == 1 && it.count == 2 })
        assertFalse(chapterEvents.any { it.mangaId == BOOK_3 && it.type == 5 })
        assertEquals("a page", page(BOOK_3, 1, 0).readText())
        assertFalse(page(BOOK_3, 1, 1).exists())

        // A paid chapter that the user neither bought nor reads with VIP is locked (action 8), not
        // fetched, and its book counts as failed.
        assertTrue(state(), waitUntil(30_000) { chapterEvents.any { it.mangaId == BOOK_4 && it.type == 8 } })
        assertTrue(waitUntil { bookEvent(BOOK_4, -2) != null })
        assertTrue(server.receivedAt("img/$BOOK_4/1/0.jpg").isEmpty())
    }

    // A chapter whose page list can't be read (the answer is no JSON) is marked failed,
    // once, rather than asked for again and again with nothing told.
    @Test
    fun aChapterWhosePageListCannotBeReadIsMarkedFailed() {
        server.forget(DETAIL_V2).answer(DETAIL_V2, "not json")
        queue(BOOK_7, 1)
        assertTrue(state(), waitUntil(30_000) { bookEvent(BOOK_7, -2) != null })
        assertTrue(chapterEvents.any { it.mangaId == BOOK_7 && it.index == 1 && it.type == 6 })
        assertEquals(1, server.receivedAt(DETAIL_V2).count { "mangaId=$BOOK_7" in it.body })
    }

    @Test
    fun theTabHostBindsTheServiceAndBindsItAgainWhenAChapterIsQueued() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent().setClassName(app, MainActivity::class.java.name)
        ).setup()
        try {
            val main = controller.get()
            assertTrue(main.isServiceBound())
            val connections = shadowOf(app).boundServiceConnections.size
            main.bindDownloadService(false)
            assertFalse(main.isServiceBound())
            // What the picker posts before it queues chapters.
            DownloadEventBus.post(BindDownloadServiceEvent())
            assertTrue(waitUntil { main.isServiceBound() })
            assertEquals(connections, shadowOf(app).boundServiceConnections.size)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    companion object {
        const val BOOK = "dl900"
        const val BOOK_2 = "dl901"
        const val BOOK_3 = "dl902"
        const val BOOK_4 = "dl903"
        const val BOOK_5 = "dl904"
        const val BOOK_6 = "dl905"
        const val BOOK_7 = "dl906"
        const val LIST = "api/new/book/chapter/list"
        const val DETAIL_V2 = "api/new/book/chapterDetailV2"
    }
}
