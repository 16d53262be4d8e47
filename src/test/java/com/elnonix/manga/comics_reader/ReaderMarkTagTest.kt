/*
 * Checks the chapter tag task in the reader. Canned answers give one chapter and a task with two
 * tags that is shown after one valid read, so the entry appears once the chapter is read, and the
 * task request must carry the book id. openDialog clicks the entry and waits for the mark_tag
 * fragment's binding. The first test picks the first tag and submits it, expecting a send for the
 * chapter with the tag name in lower case, the entry hidden and a thank-you toast. The second
 * expects a digits-only typed tag to be refused, and the entry's close icon to send a setting
 * request with type 0.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.mark_tag.MarkTagFragment
import com.elnonix.manga.detail.DetailTestSupport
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
import org.robolectric.shadows.ShadowToast

/**
 * Tagging a chapter: the reader asks for the tag task with the book (api/new/tagkeywords/detail),
 * shows its entry once a chapter was read, and the tag dialog sends the chosen tags
 * (api/new/tagkeywords/send).
 */
@RunWith(RobolectricTestRunner::class)
class ReaderMarkTagTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * The task answer must be queued before the reader starts, because the reader asks for it
     * while opening.
     */
    private fun openWithTask(mangaId: String): ComicsReaderActivity {
        server.forget("api/new/book/detail").answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"$mangaId","mangaName":"Moon Gate","isComics":true,"allowRead":true,"state":true}}""")
        server.forget("api/new/book/chapterDetailV3").answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-$mangaId","chapterIndex":1,"chapterName":"Arrival",
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":100}]}}""")
        // validReads of 1 matches the single chapter read below; the list gives the dialog its two
        // tags.
        server.forget("api/new/tagkeywords/detail").answer("api/new/tagkeywords/detail", """{"code":1000,"msg":"ok","data":{
            "show":true,"validReads":1,"userClose":false,"diamond":2,"list":[{"id":5,"name":"Action"},{"id":6,"name":"Romance"}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", mangaId).putExtra("chapter_index", 1).putExtra("chapter_id", "c-$mangaId")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // The entry shows only after the chapter has been read, which happens after setup returns,
        // so it is polled.
        assertTrue("the tag task's entry never showed", waitUntil { activity.binding.clMarkTagTask.visibility == View.VISIBLE })
        assertEquals(mangaId, JSONObject(server.receivedAt("api/new/tagkeywords/detail").last().body).getString("mangaId"))
        return activity
    }

    private fun openDialog(activity: ComicsReaderActivity): MarkTagFragment {
        activity.binding.vClickMarkTagTask.performClick()
        // Looked up again on each poll, since the fragment is added after the click returns.
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("mark_tag") as MarkTagFragment?
        assertTrue("the tag dialog never opened", waitUntil { dialog()?.getBinding() != null })
        return dialog()!!
    }

    // Tag a chapter: a chosen tag is sent for the chapter and the task is done.
    @Test
    fun aChosenTagIsSentForTheChapter() {
        // Queued before the reader opens, so the submit finds an answer waiting.
        server.forget("api/new/tagkeywords/send").answer("api/new/tagkeywords/send", """{"code":1000,"msg":"ok","data":{"diamond":0}}""")
        val activity = openWithTask("8201")
        val binding = openDialog(activity).getBinding()!!
        val tags = binding.rvTags
        assertTrue(waitUntil { tags.findViewHolderForAdapterPosition(0) != null })
        val first = tags.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name)!!
        assertEquals("Action", first.text.toString())

        first.performClick()
        // Choosing a tag is what enables submit.
        assertTrue(binding.tvSubmit.isEnabled)
        DetailTestSupport.touch(binding.tvSubmit)

        assertTrue("no tags were sent", waitUntil { server.receivedAt("api/new/tagkeywords/send").any { it.body.contains("c-8201") } })
        val sent = JSONObject(server.receivedAt("api/new/tagkeywords/send").last { it.body.contains("c-8201") }.body)
        assertEquals("8201", sent.getString("bookId"))
        // The row showed "Action" but the sent name is "action", so the tag is lower-cased before
        // sending.
        assertEquals("action", sent.getJSONArray("list").getJSONObject(0).getString("name"))
        // A successful send hides the task's entry.
        assertTrue("the entry stayed", waitUntil { activity.binding.clMarkTagTask.visibility == View.GONE })
        assertEquals("Thank you for your tags", ShadowToast.getTextOfLatestToast())
    }

    // Rules: a typed tag without a letter is refused; closing the entry tells the server.
    @Test
    fun aTagWithoutALetterIsRefusedAndClosingTheEntryTellsTheServer() {
        val activity = openWithTask("8202")
        val fragment = openDialog(activity)
        val binding = fragment.getBinding()!!
        // The item count before the typed tag, to show afterwards that nothing was added.
        val before = (binding.rvTags.adapter as RecyclerView.Adapter<*>).itemCount

        // "2024" has only digits, so it breaks the letter rule quoted in the toast.
        binding.etInput.setText("2024")
        DetailTestSupport.touch(binding.ivInputAdd)

        assertEquals("A tag needs at least one letter, and no emoji", ShadowToast.getTextOfLatestToast())
        assertEquals(before, binding.rvTags.adapter!!.itemCount)
        // The dialog is closed before the entry's own close icon is used.
        fragment.dismissAllowingStateLoss()

        // The setting requests so far, so the close shows up as a larger count.
        val closes = server.receivedAt("api/new/tagkeywords/setting").size
        activity.binding.ivCloseMarkTagTask.performClick()
        assertTrue(waitUntil { server.receivedAt("api/new/tagkeywords/setting").size > closes })
        // The close is sent with type 0, and the entry is hidden.
        assertEquals(0, JSONObject(server.receivedAt("api/new/tagkeywords/setting").last().body).getInt("type"))
        assertEquals(View.GONE, activity.binding.clMarkTagTask.visibility)
    }
}
