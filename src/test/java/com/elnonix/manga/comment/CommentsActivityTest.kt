/*
 * Exercises CommentsActivity, the comment list opened with manga_id m1 and manga_name Sea Tales:
 * first load and cursor paging, switching sort, sending comments and replies, liking, and refusals
 * for blank, overlong or muted input. comment() builds one row and page() wraps rows with the
 * cursor "t1". On back, the result intent carries the comments sent. Some checks filter requests
 * with any() by chapter or sort, because screens from earlier tests in the process may still post
 * to the list path.
 */
package com.elnonix.manga.comment

import android.app.Activity
import android.content.Intent
import com.elnonix.manga.waitUntil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CommentsActivityTest {

    private val list = "api/v6/comment/list"

    /**
     * The name and content are placed into the JSON unescaped, so they must not contain quotes or
     * backslashes.
     */
    private fun comment(id: String, name: String, content: String, likes: Int = 0, liked: Boolean = false) =
        """{"id":"$id","mangaId":"m1","userNickName":"$name","content":"$content","type":1,""" +
            """"isLike":$liked,"hotCount":$likes,"timestamp":1700000000000,"replyList":[],"replyCount":0}"""

    /**
     * "t1" is the cursor that the following page request must send back as its timestamp.
     */
    private fun page(vararg comments: String, next: Boolean = false) =
        CommentTesting.ok("""{"list":[${comments.joinToString(",")}],"nextPage":$next,"timestamp":"t1"}""")

    /**
     * The extras lambda runs on the intent after the fixed extras, so a test can add chapter
     * extras; setup() resumes the activity before returning it.
     */
    private fun open(extras: Intent.() -> Unit = {}): CommentsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("manga_id", "m1")
            .putExtra("manga_name", "Sea Tales")
        intent.extras()
        return Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: CommentsActivity) = CommentTesting.texts(activity.binding.root)

    // A row's views stand one below another: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun showsHottestCommentsAndPostsOne() {
        // "api/v3/comment" is where a new comment is posted, so it is cleared too.
        CommentTesting.fresh(list, "api/v3/comment")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it", likes = 12), comment("b", "Bo", "Too short")))
        val activity = open()

        assertTrue(waitUntil { shown(activity).contains("Too short") })
        val texts = shown(activity)
        // "Hottest" is the sort label shown on first load; "12" is Ann's hotCount.
        assertTrue(texts.toString(), texts.containsAll(listOf("Hottest", "Ann", "Loved it", "12", "Bo", "Too short")))
        // The first request sends type 2 with timestamp "0" as a string; after switching to
        // Latest, type 1 is sent instead.
        val asked = CommentTesting.posted(list).first()
        assertEquals("m1", asked.getString("mangaId"))
        assertEquals(2, asked.getInt("type"))
        assertEquals("0", asked.getString("timestamp"))

        // The created comment's JSON has its closing brace dropped and ,"code":1000} appended, so
        // the comment carries its own code field inside data.
        CommentTesting.server.answer("api/v3/comment", CommentTesting.ok(comment("n", "Me", "My take") .dropLast(1) + ""","code":1000}"""))
        // The padding checks trimming: "  My take " must arrive as "My take".
        activity.binding.etCommentsInput.setText("  My take ")
        CommentTesting.tap(activity.binding.tvCommentsSend)

        assertTrue(waitUntil { CommentTesting.toast() == "Sent" })
        val sent = CommentTesting.posted("api/v3/comment").single()
        assertEquals("m1", sent.getString("mangaId"))
        assertEquals("Sea Tales", sent.getString("mangaName"))
        assertEquals("My take", sent.getString("content"))
        assertEquals(1, sent.getInt("type"))
        // After a successful send, the input is emptied.
        assertEquals("", activity.binding.etCommentsInput.text.toString())

        // Backing out finishes the screen with RESULT_OK and a "comment" extra, a JSON array whose
        // item 0 is the comment just sent.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("My take", JSONArray(result.resultIntent.getStringExtra("comment")).getJSONObject(0).getString("content"))
    }

    @Test
    fun blankOrTooLongCommentIsRefusedUnsent() {
        CommentTesting.fresh(list, "api/v3/comment")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it")))
        val activity = open()
        assertTrue(waitUntil { shown(activity).contains("Loved it") })

        // Spaces, a newline and a tab all count as blank.
        activity.binding.etCommentsInput.setText(" \n\t ")
        CommentTesting.tap(activity.binding.tvCommentsSend)
        assertEquals("Please write something first", CommentTesting.toast())

        // A 901-character text gets its own toast; posted stays empty after both refused attempts.
        activity.binding.etCommentsInput.setText("x".repeat(901))
        CommentTesting.tap(activity.binding.tvCommentsSend)
        assertEquals("The text is too long", CommentTesting.toast())
        assertTrue(CommentTesting.posted("api/v3/comment").isEmpty())
    }

    @Test
    fun replyGoesToTheChosenComment() {
        CommentTesting.fresh(list, "api/v3/comment/reply", "api/v3/comment")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it")))
        val activity = open()
        assertTrue(waitUntil { shown(activity).contains("Loved it") })

        // Tapping the row's Reply sets the hint to "Reply to" plus the writer's name, and the next
        // send goes to the reply path with that comment's id instead of to the comment path.
        CommentTesting.tap(CommentTesting.find(activity.binding.root, "Reply")!!)
        assertEquals("Reply to Ann", activity.binding.etCommentsInput.hint.toString())
        CommentTesting.server.answer("api/v3/comment/reply", CommentTesting.ok("""{"code":1000}"""))
        activity.binding.etCommentsInput.setText("Me too")
        CommentTesting.tap(activity.binding.tvCommentsSend)

        assertTrue(waitUntil { CommentTesting.toast() == "Sent" })
        val sent = CommentTesting.posted("api/v3/comment/reply").single()
        assertEquals("a", sent.getString("commentId"))
        assertEquals("Me too", sent.getString("content"))
        assertEquals(1, sent.getInt("type"))
        assertTrue(CommentTesting.posted("api/v3/comment").isEmpty())
    }

    @Test
    fun likeCountsAtOnceAndFailedLikeIsTakenBack() {
        CommentTesting.fresh(list, "api/v3/comment/like")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it", likes = 12)))
        // The like is refused with code 1005, and its msg "Not now" becomes the toast.
        CommentTesting.server.answer("api/v3/comment/like", CommentTesting.refused(1005, "Not now"))
        val activity = open()
        assertTrue(waitUntil { shown(activity).contains("12") })

        // The like control is the view showing the count "12".
        CommentTesting.tap(CommentTesting.find(activity.binding.root, "12")!!)
        assertTrue(waitUntil { CommentTesting.toast() == "Not now" })
        assertEquals("a", CommentTesting.posted("api/v3/comment/like").single().getString("commentId"))
        // Passes only once 12 is shown and 13 is not, which holds after the refused like's count
        // is taken back.
        assertTrue(waitUntil { shown(activity).contains("12") && !shown(activity).contains("13") })
    }

    @Test
    fun mutedPosterIsToldUntilWhen() {
        CommentTesting.fresh(list, "api/v3/comment")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it")))
        // A code 2005 answer with an expireTime and null ids makes the screen show a MuteDialog.
        CommentTesting.server.answer("api/v3/comment", CommentTesting.ok("""{"id":null,"mangaId":null,"code":2005,"msg":"muted","expireTime":1900000000000}"""))
        val activity = open()
        assertTrue(waitUntil { shown(activity).contains("Loved it") })

        activity.binding.etCommentsInput.setText("Hello")
        CommentTesting.tap(activity.binding.tvCommentsSend)
        assertTrue(waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.elnonix.manga.libbase.view.MuteDialog })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { activity.isFinishing })
        // Backing out after a refused send gives RESULT_CANCELED, since no comment was sent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun chapterTabThenLatestAndNextPage() {
        CommentTesting.fresh(list, "api/v3/comment")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it"), next = true))
        // The chapter extras select the "This chapter" tab and make requests carry chapterId c7.
        val activity = open { putExtra("chapter_id", "c7"); putExtra("chapter_index", 7) }
        assertTrue(waitUntil { shown(activity).contains("Loved it") })
        assertTrue(shown(activity).contains("This chapter"))
        // The one row leaves the list's end in view: the next page is asked with the page's cursor.
        // This screen's own request, by its chapter (an earlier test's screen may still ask the same path).
        assertTrue(waitUntil { CommentTesting.posted(list).any { it.optString("timestamp") == "t1" && it.optString("chapterId") == "c7" } })

        // Forgetting the old answer means the Latest request gets only the Zed page.
        CommentTesting.server.forget(list)
        CommentTesting.server.answer(list, page(comment("z", "Zed", "Fresh one")))
        CommentTesting.tap(activity.binding.tvSortType)
        // popupWindow is created by the sort tap, so it is null before it and asserted non-null
        // here.
        val popup = activity.popupWindow!!.contentView
        CommentTesting.tap(CommentTesting.find(popup, "Latest")!!)
        assertTrue(waitUntil { shown(activity).contains("Fresh one") })
        assertEquals("Latest", activity.binding.tvSortType.text.toString())
        // This screen's Latest request: sort type 1 over the whole book (other screens may ask the path too).
        assertTrue(CommentTesting.posted(list).any { it.optInt("type") == 1 && it.optString("chapterId") == "" && it.optString("timestamp") == "0" })
    }
}
