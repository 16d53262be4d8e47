/*
 * Reaches PostCommentActivity the way a reader does. openThread answers the post detail and the
 * comment list, opens PostDetailActivity, waits for the single comment, taps its row, and builds
 * the activity that the tap started. Each test answers the thread path its own way: with replies
 * followed by a successful reply send, with a question marked isPublish false, or with a refusal
 * that a retry then replaces with success. Answers are set before openThread because the screens
 * ask for them while being set up. The shared UserViewModel is logged in only around the reply
 * send.
 */
package com.elnonix.manga.community

import android.content.Intent
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.post.PostCommentActivity
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext

/** A post comment's thread, opened by tapping a comment on the post page. */
@RunWith(RobolectricTestRunner::class)
// A row's views stand one below another: a tall screen shows the post and its comment rows.
@Config(qualifiers = "h1920dp")
class PostCommentTest {

    private val detail = "api/community/post/detail"
    private val list = "api/community/comment/list"
    private val thread = "api/community/comment/detail"
    private val reply = "api/community/comment/reply"

    private fun user(id: String, name: String) = """{"userId":"$id","nickName":"$name"}"""

    private fun openThread(postId: Int): PostCommentActivity {
        CommentTesting.server.answer(detail, CommentTesting.ok("""{"id":$postId,"user":${user("u2", "Ada")},"title":"T",
            "subs":[],"content":[{"type":1,"content":"Words"}],"isLike":false,"timestamp":1,"commentCount":1,"likeCount":0,
            "hotCount":1,"likeUsers":[]}"""))
        CommentTesting.server.answer(list, CommentTesting.ok(
            """{"nextPage":false,"timestamp":0,"list":[{"id":61,"content":"Lovely lines","user":${user("u3", "Cy")},"replyList":[]}]}"""))
        val app = RuntimeEnvironment.getApplication()
        val post = Robolectric.buildActivity(
            PostDetailActivity::class.java,
            Intent(app, PostDetailActivity::class.java).putExtra("post_id", postId.toLong())
        ).setup().get()
        assertTrue(waitUntil { CommentTesting.texts(post.binding.root).contains("Lovely lines") })
        // firstCommentPosition gives the adapter row of the first comment, whatever number of rows
        // the post body takes above it.
        val row = post.binding.rvContainer.findViewHolderForAdapterPosition(post.adapter.firstCommentPosition)!!.itemView
        CommentTesting.tap(row)
        val next = shadowOf(post).nextStartedActivity
        assertEquals(PostCommentActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(PostCommentActivity::class.java, next).setup().get()
    }

    @Test
    fun threadShowsTheRepliesAndSendsAReply() {
        CommentTesting.fresh(detail, list, thread, reply)
        CommentTesting.server.answer(thread, CommentTesting.ok("""{"nextPage":false,"timestamp":5,
            "question":{"id":61,"content":"Lovely lines","user":${user("u3", "Cy")},"likeCount":0,"isLike":false,"timestamp":1},
            "list":[{"id":62,"content":"Agreed","type":1,"user":${user("u4", "Dee")},"likeCount":0,"isLike":false,"timestamp":2}]}"""))
        CommentTesting.server.answer(reply, CommentTesting.ok("{}"))
        val activity = openThread(51)

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Agreed") })
        assertTrue(CommentTesting.texts(activity.binding.root).containsAll(listOf("Lovely lines", "Cy", "Dee")))
        // The thread request carries the tapped comment's id, 61, in its body.
        assertEquals(61, CommentTesting.posted(thread).last().getInt("id"))

        // Login is held only for the send; finally resets it so later tests start logged out.
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            activity.binding.etInput.setText("Me too")
            DetailTestSupport.touch(activity.binding.ivSend)
            assertTrue(waitUntil { CommentTesting.posted(reply).isNotEmpty() })
            val sent = CommentTesting.posted(reply).single()
            // The reply goes to comment 61, the thread's question, not to reply 62.
            assertEquals(61, sent.getInt("commentId"))
            assertEquals("Me too", sent.getString("content"))
            // A sent reply clears the input and reloads the thread.
            assertTrue(waitUntil { activity.binding.etInput.text.isEmpty() })
        } finally {
            user.loggedIn.value = false
        }
    }

    @Test
    fun aDeletedCommentShowsTheDeletedNoticeInsteadOfTheThread() {
        CommentTesting.fresh(detail, list, thread, reply)
        CommentTesting.server.answer(thread, CommentTesting.ok("""{"nextPage":false,"timestamp":5,
            "question":{"id":61,"content":"Lovely lines","user":${user("u3", "Cy")},"likeCount":0,"isLike":false,"timestamp":1,"isPublish":false},
            "list":[{"id":62,"content":"Agreed","type":1,"user":${user("u4", "Dee")},"likeCount":0,"isLike":false,"timestamp":2}]}"""))
        val activity = openThread(52)

        // The deleted notice is a dialog, so it is read through Robolectric's latest dialog and
        // not through the activity's views.
        assertTrue(waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        // The answer's list still holds the reply Agreed, yet it must not be shown behind the
        // notice.
        assertFalse(CommentTesting.texts(activity.binding.root).contains("Agreed"))
    }

    @Test
    fun aFailedThreadShowsTheErrorAndItsRetryLoadsIt() {
        CommentTesting.fresh(detail, list, thread, reply)
        // The first request is refused, the retry answered.
        CommentTesting.server.answer(thread, """{"code":1003,"msg":"Thread closed","data":null}""")
            .answer(thread, CommentTesting.ok("""{"nextPage":false,"timestamp":5,
            "question":{"id":61,"content":"Lovely lines","user":${user("u3", "Cy")},"likeCount":0,"isLike":false,"timestamp":1},
            "list":[{"id":62,"content":"Agreed","type":1,"user":${user("u4", "Dee")},"likeCount":0,"isLike":false,"timestamp":2}]}"""))
        val activity = openThread(53)
        // The refusal's msg, Thread closed, is shown as the error text.
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Thread closed") })

        // errorBinding is set once the error view has been shown. Its retry sends the thread
        // request again, and that request gets the second answer.
        CommentTesting.tap(activity.errorBinding!!.emptyBtnRetry)
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Agreed") })
        assertFalse(CommentTesting.texts(activity.binding.root).contains("Thread closed"))
    }
}
