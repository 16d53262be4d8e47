/*
 * Runs the review input against the shared server and submits twice through the toolbar's submit
 * item, with the comment endpoint reset and primed first. A whitespace-only review must show the
 * empty-comment toast and send nothing. A typed review must post the trimmed text with the book id
 * and author, then set RESULT_OK and finish the page. The server object persists between tests, so
 * its state is cleared before any request is made.
 */
package com.elnonix.manga.activities.detail

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The legacy book review input (built, not reached: only the legacy detail comments page opens it), started directly. */
@RunWith(RobolectricTestRunner::class)
class ReviewsActivityTest {
    private val server = StandInServer.server

    @Test
    fun aBlankReviewIsRefusedAndATypedOneIsPostedForTheBook() {
        // Clearing the endpoint and the received log first keeps requests from earlier tests out
        // of the emptiness and single() checks below.
        server.forget(COMMENT)
        server.answer(COMMENT, """{"code":1000,"msg":"ok","data":{}}""")
        server.received.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), ReviewsActivity::class.java)
            .putExtra(ReviewsActivity.EXTRAS_MANGA_ID, "m7").putExtra(ReviewsActivity.EXTRAS_MANGA_NAME, "Moon Blade")
            .putExtra(ReviewsActivity.EXTRAS_MANGA_AUTHOR, "Ren")
        val page = Robolectric.buildActivity(ReviewsActivity::class.java, intent).setup().get()
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)!!
        val input = page.findViewById<EditText>(R.id.et_reviews_input)!!

        // Three spaces count as blank, so the page refuses them before any request goes out.
        input.setText("   ")
        toolbar.menu.performIdentifierAction(R.id.submit, 0)
        assertEquals(page.getString(R.string.comment_cannot_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(server.receivedAt(COMMENT).isEmpty())

        input.setText("  A sharp, fast read.  ")
        toolbar.menu.performIdentifierAction(R.id.submit, 0)
        // The post is not synchronous, so the test waits for the page to finish before it reads
        // the request. single() also proves that only the second submit reached the server.
        assertTrue(waitUntil { page.isFinishing })
        val sent = JSONObject(server.receivedAt(COMMENT).single().body)
        assertEquals("m7", sent.getString("mangaId"))
        // The text arrives trimmed: both the two leading and the two trailing spaces are gone.
        assertEquals("A sharp, fast read.", sent.getString("content"))
        assertEquals("Ren", sent.getString("author"))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    private companion object {
        const val COMMENT = "api/v3/comment"
    }
}
