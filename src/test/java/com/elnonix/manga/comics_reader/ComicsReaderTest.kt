package com.elnonix.manga.comics_reader

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.ApiServer
import unnamed.AppRuntime
import unnamed.ServerPrefs
import unnamed.ReaderItem

/**
 * The comics reader as the app opens it (ReaderLauncher's extras: the book's id, the chapter's
 * index and id): it loads the book (api/new/book/detail), then the chapter
 * (api/new/book/chapterDetailV3), and lists the chapter's pages.
 */
@RunWith(RobolectricTestRunner::class)
class ComicsReaderTest {

    private lateinit var server: ApiServer
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer()
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AppRuntime.isDebug = true
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    private fun book(mangaId: String) = """{"code":1000,"msg":"ok","data":{
        "mangaId":"$mangaId","mangaName":"Moon Gate","mangaCover":"https://img.example/c.jpg",
        "isComics":true,"allowRead":true,"isFavorites":false,"state":true}}"""

    private fun chapter(id: String, index: Int, pages: Int) = """{"code":1000,"msg":"ok","data":{
        "_id":"$id","chapterIndex":$index,"chapterName":"Chapter $index","isPay":false,"isPaid":false,
        "pages":[${(1..pages).joinToString(",") { """{"src":"https://img.example/p$it.jpg","w":800,"h":1200}""" }}]}}"""

    private fun open(mangaId: String, index: Int, chapterId: String): ComicsReaderActivity {
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId)
            .putExtra("chapter_index", index)
            .putExtra("chapter_id", chapterId)
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        return controller!!.get()
    }

    private fun pageItems(activity: ComicsReaderActivity): List<ReaderItem> =
        activity.presenter?.adapter?.items.orEmpty().filter { it.type == 4 }

    // Job: read a comic.
    @Test
    fun theReaderLoadsTheBookAndTheChapterAndListsItsPages() {
        server.answer("api/new/book/detail", book("7001"))
            .answer("api/new/book/chapterDetailV3", chapter("c-12", 12, 3))

        val activity = open("7001", 12, "c-12")

        assertTrue("the chapter's pages never came", waitUntil { pageItems(activity).size == 3 })
        assertEquals(listOf("https://img.example/p1.jpg", "https://img.example/p2.jpg", "https://img.example/p3.jpg"),
            pageItems(activity).map { it.page?.src })
        val asked = JSONObject(server.receivedAt("api/new/book/chapterDetailV3").first().body)
        assertEquals("7001", asked.getString("mangaId"))
        assertEquals(12, asked.getInt("index"))
        assertEquals("c-12", asked.getString("chapterId"))
        assertEquals("7001", JSONObject(server.receivedAt("api/new/book/detail").first().body).getString("mangaId"))
        // The list on screen holds the pages.
        val list = activity.findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_content)!!
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) >= 3 })
    }
}
