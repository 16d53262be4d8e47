package com.elnonix.manga.comics_reader

import android.content.Intent
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Leaving the reader after two chapters of a book not on the shelf: the reader asks whether to add
 * it (ComicsReaderBackSubscribeDialog); "Yes" adds it (api/new/user/likeBooks) and the reader closes.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderBackSubscribeTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // The null checks let a test that failed before setup skip the teardown without throwing.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Builds one chapter answer whose nextCpId points at the following index; for mangaId 8301 and
     * index 1 it gives _id c-8301-1 and nextCpId c-8301-2, the id the second queued answer
     * carries.
     */
    private fun chapter(mangaId: String, index: Int) = """{"code":1000,"msg":"ok","data":{
        "_id":"c-$mangaId-$index","chapterIndex":$index,"chapterName":"Chapter $index","nextCpId":"c-$mangaId-${index + 1}",
        "pages":[{"src":"https://img.example/p$index.jpg","w":800,"h":100}]}}"""

    // Add the book to the shelf on leaving the reader.
    @Test
    fun leavingAfterTwoChaptersOffersTheShelfAndYesAddsTheBook() {
        val mangaId = "8301"
        server.forget("api/new/book/detail").answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Moon Gate","isComics":true,"allowRead":true,"isFavorites":false,"state":true}}""")
        // Two answers are queued here, one for chapter 1 and one for chapter 2, so the reader can
        // load both.
        server.forget("api/new/book/chapterDetailV3")
            .answer("api/new/book/chapterDetailV3", chapter(mangaId, 1))
            .answer("api/new/book/chapterDetailV3", chapter(mangaId, 2))
        server.forget("api/new/user/likeBooks").answer("api/new/user/likeBooks", """{"code":1000,"msg":"ok","data":{}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-$mangaId-1")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The prompt depends on two chapters having been read, so back() is called only once the
        // presenter holds at least two.
        assertTrue("two chapters were never read", waitUntil { (activity.presenter?.books?.size ?: 0) >= 2 })

        activity.back()

        assertTrue("the shelf prompt never showed", waitUntil { ShadowDialog.getLatestDialog() is ComicsReaderBackSubscribeDialog })
        // The latest dialog is cast only after the wait above has shown it is the shelf prompt.
        val dialog = ShadowDialog.getLatestDialog() as ComicsReaderBackSubscribeDialog
        assertEquals("Add this comic to your shelf before you go?", dialog.binding.tvDlgContent.text.toString())
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()

        // The like request is matched by its body containing the book id, 8301.
        assertTrue("the book was not added", waitUntil { server.receivedAt("api/new/user/likeBooks").any { it.body.contains(mangaId) } })
        assertTrue("the reader stayed open", waitUntil { activity.isFinishing })
    }
}
