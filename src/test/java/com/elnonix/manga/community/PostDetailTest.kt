/*
 * Opens PostDetailActivity the way a reader does. PersonalDetailActivity's publish button starts
 * the community home, its Following tab lists one post, and a tap on that post starts the detail
 * screen with post_id. The tests then check what the page shows and sends: the post and its
 * comments minus a blocked user's comment, a sent comment and its request fields, the like key
 * raising the count, and the error state for a blocked author. Users are blocked through
 * BaseDatabase's shieldDao before the screen opens. The shared UserViewModel is logged in only
 * around the send and like actions.
 */
package com.elnonix.manga.community

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.CommunityActivity
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.community.fragment.following.FollowingFragment
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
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

/** The post page, opened from a post of the community home's Following tab. */
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {

    private val following = "api/community/home/following"
    private val detail = "api/community/post/detail"
    private val comments = "api/community/comment/list"

    /**
     * The post carries likeCount 5, which the like test expects to become 6 after one like, and
     * commentCount 2.
     */
    private fun detailJson(author: String, id: Int = 31) = """{"id":$id,"user":{"userId":"$author","nickName":"Ada"},"title":"Ink notes",
        "subs":[{"id":4,"name":"Art"}],"content":[{"type":1,"content":"Brushes first"}],"isLike":false,"timestamp":1,
        "commentCount":2,"likeCount":5,"hotCount":9,"likeUsers":[]}"""

    /**
     * Each commenter's nickname is N followed by the user id, so user u3 shows as Nu3.
     */
    private fun comment(id: Int, user: String, text: String) =
        """{"id":$id,"content":"$text","user":{"userId":"$user","nickName":"N$user"},"replyList":[]}"""

    /** Taps the first post of the Following tab and opens the screen that tap starts. */
    private fun openFromFollowing(id: Int = 31): PostDetailActivity {
        CommentTesting.server.answer(following, CommentTesting.ok(
            """{"nextPage":false,"timestamp":"1","list":[{"id":$id,"content":"Brushes first","user":{"userId":"u2"},"sub":{"id":4,"name":"Art"},"covers":[],"commentList":[]}]}"""
        ))
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(
            PersonalDetailActivity::class.java,
            Intent().setClassName(app, PersonalDetailActivity::class.java.name).putExtra("user_id", "u7")
        ).setup().get()
        // The personal page's publish button starts the community home; its intent is read back
        // from the shadow and built.
        CommentTesting.tap(home.binding.fabPublish)
        val community = Robolectric.buildActivity(CommunityActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The pager is set to page 0 and idled, so the FollowingFragment looked up next is
        // attached and has asked for its list.
        community.binding.vpCommunity.setCurrentItem(0, false)
        CommentTesting.idle()
        // The fragment is found by its type among the activity's fragments, not by pager position.
        val list = community.supportFragmentManager.fragments.first { it is FollowingFragment }
            .requireView().findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(0) != null })
        CommentTesting.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val next = shadowOf(community).nextStartedActivity
        assertEquals(PostDetailActivity::class.java.name, next.component?.className)
        // The tapped post's id travels to the detail screen as the post_id extra.
        assertEquals(id.toLong(), next.getLongExtra("post_id", -1))
        return Robolectric.buildActivity(PostDetailActivity::class.java, next).setup().get()
    }

    // A row's views stand one below another: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun postShowsWithItsCommentsLessBlockedUsersAndSendsAComment() {
        // muted-user is blocked before the screen opens, so its comment, Hidden words, must be
        // left out.
        runBlocking { BaseDatabase.instance.shieldDao().insert("muted-user") }
        CommentTesting.fresh(following, detail, comments, "api/community/comment/pub")
        CommentTesting.server.answer(detail, CommentTesting.ok(detailJson("u2")))
        CommentTesting.server.answer(comments, CommentTesting.ok(
            """{"nextPage":false,"timestamp":7,"list":[${comment(1, "u3", "Lovely lines")},${comment(2, "muted-user", "Hidden words")}]}"""
        ))
        CommentTesting.server.answer("api/community/comment/pub", CommentTesting.ok("{}"))
        val activity = openFromFollowing()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Lovely lines") })
        val texts = CommentTesting.texts(activity.binding.root)
        assertTrue(texts.containsAll(listOf("Ada", "Ink notes", "Brushes first", "Art")))
        assertFalse(texts.contains("Hidden words"))
        // Requests are matched by post id, because other tests' screens may post to the same path.
        assertTrue(CommentTesting.posted(detail).any { it.getInt("id") == 31 })
        val asked = CommentTesting.posted(comments).first { it.getInt("id") == 31 }
        assertEquals(0, asked.getInt("timestamp"))
        assertEquals(2, asked.getInt("type"))

        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            activity.binding.etInput.setText("Nice")
            DetailTestSupport.touch(activity.binding.ivSend)
            assertTrue(waitUntil { CommentTesting.posted("api/community/comment/pub").isNotEmpty() })
            val sent = CommentTesting.posted("api/community/comment/pub").single()
            assertEquals(31, sent.getInt("postId"))
            assertEquals("Nice", sent.getString("content"))
            // postUserId is the post's author, u2 from the detail answer, not the logged-in
            // reader.
            assertEquals("u2", sent.getString("postUserId"))
        } finally {
            user.loggedIn.value = false
        }
    }

    /** The bottom bar's like key, touched: the key shows the post liked and its like count goes up. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theLikeKeyLikesThePost() {
        CommentTesting.fresh(following, detail, comments)
        CommentTesting.server.answer(detail, CommentTesting.ok(detailJson("u2", 33)))
        CommentTesting.server.answer(comments, CommentTesting.ok("""{"nextPage":false,"timestamp":0,"list":[]}"""))
        val activity = openFromFollowing(33)
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Ink notes") })

        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            // The count sits in a list row while the key sits in the bottom bar; before the touch
            // the count shows the answer's likeCount of 5.
            val count = activity.binding.rvContainer.findViewById<TextView>(R.id.tv_praise_count)!!
            assertEquals("5", count.text.toString())
            DetailTestSupport.touch(activity.binding.ivPraise)
            // The key turns selected on the touch itself, while the count is waited for: 5 plus
            // this like gives 6.
            assertTrue(activity.binding.ivPraise.isSelected)
            assertTrue(waitUntil { activity.binding.rvContainer.findViewById<TextView>(R.id.tv_praise_count)!!.text.toString() == "6" })
        } finally {
            user.loggedIn.value = false
        }
    }

    @Test
    fun postOfABlockedAuthorShowsTheErrorState() {
        // The author of post 32 is blocked, so the page is expected to refuse to show that post's
        // detail answer.
        runBlocking { BaseDatabase.instance.shieldDao().insert("blocked-author") }
        CommentTesting.fresh(following, detail, comments)
        CommentTesting.server.answer(detail, CommentTesting.ok(detailJson("blocked-author", 32)))
        val activity = openFromFollowing(32)

        // layout_empty is the error view; isShown is true only when the view and all its ancestors
        // are visible and attached.
        assertTrue(waitUntil { activity.findViewById<android.view.View>(R.id.layout_empty)?.isShown == true })
        assertFalse(CommentTesting.texts(activity.binding.root).contains("Brushes first"))
        // No comments are asked for a post that is not shown (read by id: other pages ask the same path).
        assertTrue(CommentTesting.posted(comments).none { it.getInt("id") == 32 })
    }
}
