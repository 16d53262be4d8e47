/*
 * Tests the comment block the reader shows at a chapter's end. Canned answers give one chapter
 * with one comment liked 12 times. The helper scrolls the reader's list to the item of type 6 and
 * reaches into its nested rv_comments list for the first row's tv_praise. A like must select the
 * button, raise the count to 13 and send the comment id, and the unlike must bring it back to 12.
 * A refused like must first show 13, then roll back to 12 and unselected. Each test chooses its
 * own like and unlike answers.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The comments at a chapter's end in the reader (api/v6/comment/list) and their like button
 * (api/v3/comment/like, unlike).
 */
@RunWith(RobolectricTestRunner::class)
class ReaderCommentLikeTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Opens the reader as ReaderLauncher does; gives the like button of the chapter's first comment. */
    private fun openAtComments(mangaId: String, likeAnswer: String, unlikeAnswer: String): () -> TextView? {
        // Every path is forgotten before its answer is queued, because the server is shared with
        // other tests.
        server.forget("api/new/book/detail").answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Moon Gate","isComics":true,"allowRead":true,"state":true}}""")
        server.forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-$mangaId","chapterIndex":1,"chapterName":"Arrival","commentCount":1,
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":100}]}}""")
        server.forget("api/v6/comment/list").answer("api/v6/comment/list", """{"code":1000,"msg":"ok","data":{"list":[
            {"id":"m-$mangaId","mangaId":"$mangaId","chapterId":"c-$mangaId","userNickName":"Ren","content":"Great chapter","isLike":false,"hotCount":12}]}}""")
        server.forget("api/v3/comment/like").answer("api/v3/comment/like", likeAnswer)
        server.forget("api/v3/comment/unlike").answer("api/v3/comment/unlike", unlikeAnswer)
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-$mangaId")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val adapter = activity.presenter!!.adapter
        // The item of type 6 is the one that holds the chapter's comment list; it appears only
        // after the chapter loads, so the test waits for it.
        assertTrue("the chapter never came", waitUntil { adapter.items.any { it.type == 6 } })
        // Scrolling lays that item out, so findViewHolderForAdapterPosition can return a holder
        // for it instead of null.
        activity.binding.rvContent.scrollToPosition(adapter.items.indexOfFirst { it.type == 6 })
        // Looks the button up again on every call, because the outer or nested RecyclerView may
        // rebind or recycle the row between calls.
        fun likeButton(): TextView? = activity.binding.rvContent.findViewHolderForAdapterPosition(
            adapter.items.indexOfFirst { it.type == 6 }
        )?.itemView?.findViewById<RecyclerView>(R.id.rv_comments)?.findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById(R.id.tv_praise)
        assertTrue("the chapter's comments never showed", waitUntil { likeButton() != null })
        // Returned as a function reference for that reason; the refused-like test calls it again
        // after each change.
        return ::likeButton
    }

    // Like comments in the reader: a chapter-end comment is liked, then unliked.
    @Test
    fun aChapterEndCommentIsLikedAndUnliked() {
        val ok = """{"code":1000,"msg":"ok","data":{}}"""
        val like = openAtComments("8101", ok, ok)()!!
        // One "View all" at the end of a chapter with comments: the one under them.
        val reader = controller!!.get()
        // The same chapter-end row, found by the same type-6 search.
        val row = reader.binding.rvContent.findViewHolderForAdapterPosition(
            reader.presenter!!.adapter.items.indexOfFirst { it.type == 6 })!!.itemView
        // Of the two view-all links, only the bottom one may be visible.
        assertEquals(listOf(R.id.tv_all_comment_bottom),
            listOf(R.id.tv_all_comment_left, R.id.tv_all_comment_bottom).filter { row.findViewById<View>(it)!!.isShown })
        // This reader's own request, by its chapter (the comments screen asks the same path).
        assertTrue(server.receivedAt("api/v6/comment/list").map { JSONObject(it.body) }
            .any { it.optString("mangaId") == "8101" && it.optString("chapterId") == "c-8101" })
        // The button shows the comment's hotCount of 12 before any tap.
        assertEquals("12", like.text.toString())

        like.performClick()
        assertTrue(waitUntil { server.receivedAt("api/v3/comment/like").any { it.body.contains("m-8101") } })
        // Selected and 12 + 1 = 13 once the like request has gone out.
        assertTrue(like.isSelected)
        assertEquals("13", like.text.toString())

        // A tap is not taken until the like has been answered; the next taken tap unlikes.
        assertTrue(waitUntil {
            // waitUntil runs this block on every poll, so a tap is sent at each check until one
            // turns the like off.
            DetailTestSupport.tap(like)
            !like.isSelected
        })
        assertTrue(waitUntil { server.receivedAt("api/v3/comment/unlike").any { it.body.contains("m-8101") } })
        // Unliking takes the count from 13 back to 12.
        assertEquals("12", like.text.toString())
    }

    // Rule: a like the server refuses is undone on the row.
    @Test
    fun aRefusedLikeIsUndone() {
        // Code 2001 refuses the like; the unlike answer is a plain success.
        val like = openAtComments("8102", """{"code":2001,"msg":"refused","data":{}}""", """{"code":1000,"msg":"ok","data":{}}""")

        like()!!.performClick()
        // Read straight after the click with no wait, so the 13 is shown before the server's
        // refusal is handled.
        assertEquals("13", like()!!.text.toString())

        // The rollback follows the refusal, taking the count from 13 back to 12.
        assertTrue("the like was never undone", waitUntil { like()?.text?.toString() == "12" })
        assertFalse(like()!!.isSelected)
        // The like request was still sent for comment m-8102, which was then refused.
        assertTrue(server.receivedAt("api/v3/comment/like").any { it.body.contains("m-8102") })
    }
}
