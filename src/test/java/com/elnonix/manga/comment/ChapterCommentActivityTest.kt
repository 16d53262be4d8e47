/*
 * Opens ChapterCommentActivity with a book and a chapter in its extras, types into etReviewsInput
 * and taps the toolbar's Send button, with CommentTesting answering api/v3/comment. The success
 * test checks the posted body, the RESULT_OK intent carrying the new comment and the chapter
 * extras, the Sent toast and the activity finishing. A 2005 answer must show a MuteDialog with the
 * expiry time while the activity stays open. A refusal must toast the server's msg and keep the
 * text. Input is cut at 900 characters, and blank text cannot be sent.
 */
package com.elnonix.manga.comment

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ChapterCommentActivity
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.waitUntil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.FormatUtil

@RunWith(RobolectricTestRunner::class)
class ChapterCommentActivityTest {

    private fun open(): ChapterCommentActivity {
        // Clears the route's answers and record, so posted(...).single() sees only this test's
        // request.
        CommentTesting.fresh("api/v3/comment")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChapterCommentActivity::class.java)
            .putExtra("manga_id", "m1")
            .putExtra("manga_name", "Sea Tales")
            .putExtra("chapter_id", "c7")
            .putExtra("chapter_name", "Chapter 7")
            .putExtra("chapter_index", 7)
        return Robolectric.buildActivity(ChapterCommentActivity::class.java, intent).setup().get()
    }

    /**
     * The button is a TextView inside the menu item's action view; the tests tap its parent view,
     * not the TextView itself.
     */
    private fun send(activity: ChapterCommentActivity): TextView =
        activity.toolbar!!.menu.findItem(R.id.menu_brand_yellow_button).actionView!!
            .findViewById<TextView>(R.id.tv_title)!!

    @Test
    fun writesChapterCommentAndReturnsIt() {
        val activity = open()
        assertEquals("Send", send(activity).text.toString())
        // Disabled while the input is empty.
        assertFalse(send(activity).isEnabled)
        CommentTesting.server.answer("api/v3/comment", CommentTesting.ok(
            """{"id":"n1","mangaId":"m1","userNickName":"Ann","content":"Great page","type":2,"code":1000}"""
        ))

        activity.binding.etReviewsInput.setText("Great page")
        assertTrue(send(activity).isEnabled)
        CommentTesting.tap(send(activity).parent as android.view.View)

        assertTrue(waitUntil { activity.isFinishing })
        val body = CommentTesting.posted("api/v3/comment").single()
        assertEquals("m1", body.getString("mangaId"))
        assertEquals("c7", body.getString("chapterId"))
        // The chapter_index extra is sent as mangaChapterIndex.
        assertEquals(7, body.getInt("mangaChapterIndex"))
        assertEquals("Great page", body.getString("content"))
        assertEquals(2, body.getInt("type"))
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The comment extra is a JSON array string with the new comment as its first element.
        val returned = JSONArray(result.resultIntent.getStringExtra("comment"))
        assertEquals("n1", returned.getJSONObject(0).getString("id"))
        assertEquals("Great page", returned.getJSONObject(0).getString("content"))
        // The chapter index and id are handed back unchanged so the caller can match the result to
        // a chapter.
        assertEquals(7, result.resultIntent.getIntExtra("chapter_index", 0))
        assertEquals("c7", result.resultIntent.getStringExtra("chapter_id"))
        assertEquals("Sent", CommentTesting.toast())
    }

    @Test
    fun mutedUserSeesUntilWhenAndStays() {
        val activity = open()
        // An epoch time in ms; the expected text is built with the same FormatUtil.formatTime, so
        // the check does not hang on its format.
        val until = 1_900_000_000_000L
        CommentTesting.server.answer("api/v3/comment", CommentTesting.ok(
            """{"id":null,"mangaId":null,"code":2005,"msg":"muted","expireTime":$until}"""
        ))
        activity.binding.etReviewsInput.setText("Hello")
        CommentTesting.tap(send(activity).parent as android.view.View)

        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is MuteDialog })
        val dialog = ShadowDialog.getLatestDialog()
        val texts = CommentTesting.texts(dialog.window!!.decorView)
        // texts.toString() is the failure message, so a failing run lists every text the dialog
        // holds.
        assertTrue(texts.toString(), texts.contains("Muted until " + FormatUtil.formatTime(until)))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun refusalIsToldAndNothingReturned() {
        val activity = open()
        // Refused with code 1005 and the message Try later, which must reach the toast.
        CommentTesting.server.answer("api/v3/comment", CommentTesting.refused(1005, "Try later"))
        activity.binding.etReviewsInput.setText("Hello")
        CommentTesting.tap(send(activity).parent as android.view.View)

        assertTrue(waitUntil { CommentTesting.toast() == "Try later" })
        assertFalse(activity.isFinishing)
        // A refused send keeps the text in the input.
        assertEquals("Hello", activity.binding.etReviewsInput.text.toString())
    }

    @Test
    fun inputStopsAt900CharactersAndBlankCannotBeSent() {
        val activity = open()
        activity.binding.etReviewsInput.setText("a".repeat(950))
        // 950 characters are cut to 900, and the cut is told with a toast.
        assertEquals(900, activity.binding.etReviewsInput.text.length)
        assertEquals("The text is too long", CommentTesting.toast())

        activity.binding.etReviewsInput.setText("   ")
        // Whitespace-only input counts as blank and leaves Send disabled.
        assertFalse(send(activity).isEnabled)
    }
}
