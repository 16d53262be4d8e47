/*
 * Checks the likers page of a community post, always reached the way a user reaches it: a post
 * page is built from canned answers for post 44, its likers row is tapped, and the started intent
 * is replayed into a likers page. The helper keeps that page's controller, so a test can take it
 * through pause, stop, start and resume. Each test first clears the server's record for the paths
 * it uses and queues its own answers. It then checks what the page shows, what requests it posted,
 * and how it reacts to a follow, a refusal or an empty list.
 */
package com.elnonix.manga.community

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.community.activities.post.PostLikesActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppContext

/** Who liked a post, opened from the likers row of the post page. */
@RunWith(RobolectricTestRunner::class)
class PostLikesTest {

    /**
     * Both paths are used as keys into the test server, both to queue answers and to read back the
     * JSON bodies the page posted.
     */
    private val likes = "api/community/post/likelist"
    private val follow = "api/new/user/follower"
    /** The likers page last opened, to leave it for another screen and come back. */
    private var likers: ActivityController<PostLikesActivity>? = null

    /** The post page (post 44, one liker Bea) and the likers page its likers row opens. */
    private fun openLikers(): PostLikesActivity {
        // The post page also loads its comment list at once, so both paths need an answer before
        // it is built, or the wait for "Words" would never end.
        val detail = "api/community/post/detail"
        CommentTesting.server.answer(detail, CommentTesting.ok("""{"id":44,"user":{"userId":"u2","nickName":"Ada"},"title":"T",
            "subs":[],"content":[{"type":1,"content":"Words"}],"isLike":false,"timestamp":1,"commentCount":0,"likeCount":1,
            "hotCount":1,"likeUsers":[{"userId":"u5","nickName":"Bea"}]}"""))
        CommentTesting.server.answer("api/community/comment/list", CommentTesting.ok("""{"nextPage":false,"timestamp":0,"list":[]}"""))
        val app = RuntimeEnvironment.getApplication()
        val post = Robolectric.buildActivity(
            PostDetailActivity::class.java,
            Intent(app, PostDetailActivity::class.java).putExtra("post_id", 44L)
        ).setup().get()
        // The header row is only bound once the detail answer has arrived, so the test waits for
        // the content text before it looks up adapter position 2.
        assertTrue(waitUntil { CommentTesting.texts(post.binding.root).contains("Words") })
        // The header row (after the title and the one content row) holds the likers' avatars.
        val header = post.binding.rvContainer.findViewHolderForAdapterPosition(2)!!.itemView
        val avatars = header.findViewById<RecyclerView>(R.id.rv_likes)!!
        // The first avatar is Bea's, the only liker in the detail answer; tapping it must start
        // the likers page, which is then built from that exact intent, with whatever extras the
        // post page put in it.
        CommentTesting.tap(avatars.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_avatar)!!)
        val next = shadowOf(post).nextStartedActivity
        assertEquals(PostLikesActivity::class.java.name, next.component?.className)
        // The controller is kept in likers so aFollowMadeOnAnotherScreenShowsOnReturn can drive
        // the page's lifecycle after this returns.
        return Robolectric.buildActivity(PostLikesActivity::class.java, next).setup().also { likers = it }.get()
    }

    @Test
    fun likersOpenFromThePostPageAndAreFollowed() {
        CommentTesting.fresh("api/community/post/detail", "api/community/comment/list", likes, follow)
        CommentTesting.server.answer(likes, CommentTesting.ok(BEA))
        CommentTesting.server.answer(follow, CommentTesting.ok("""{"follower":2}"""))
        val activity = openLikers()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Bea") })
        // The first request for post 44 must ask with timestamp 0, the start of the list, even
        // though the answer's own timestamp is 3.
        val asked = CommentTesting.posted(likes).first { it.getInt("id") == 44 }
        assertEquals(44, asked.getInt("id"))
        assertEquals(0, asked.getInt("timestamp"))

        // The user view model is one app-wide instance, so login set here outlives the test; the
        // finally block logs out again whether or not the asserts pass.
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            val row = activity.binding.rvContainer.findViewHolderForAdapterPosition(0)!!.itemView
            // The follow tap is only checked while logged in; it must post Bea's id u5 with type
            // 1.
            DetailTestSupport.touch(row.findViewById(R.id.rl_follow)!!)
            assertTrue(waitUntil { CommentTesting.posted(follow).isNotEmpty() })
            val sent = CommentTesting.posted(follow).single()
            assertEquals("u5", sent.getString("userId"))
            assertEquals(1, sent.getInt("type"))
            // The row now shows the following icon in place of the follow text.
            assertTrue(waitUntil { row.findViewById<TextView>(R.id.tv_follow)!!.visibility != android.view.View.VISIBLE })
        } finally {
            user.loggedIn.value = false
        }
    }

    @Test
    fun aFollowMadeOnAnotherScreenShowsOnReturn() {
        CommentTesting.fresh("api/community/post/detail", "api/community/comment/list", likes)
        CommentTesting.server.answer(likes, CommentTesting.ok(BEA))
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        // A follow event left over from an earlier test would hide the follow text before the
        // first check, so it is cleared before the page opens.
        user.userFollow.value = null
        val activity = openLikers()
        fun followText() = activity.binding.rvContainer.findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<TextView>(R.id.tv_follow)?.visibility
        assertTrue(waitUntil { followText() == android.view.View.VISIBLE })

        // Bea is followed on her own page, then the user comes back to the likers.
        try {
            // The event is set while the page is stopped, as if Bea were followed on another
            // screen; the page must apply it after start and resume, hiding the follow text for
            // u5.
            likers!!.pause().stop()
            user.userFollow.value = UserViewModel.FollowEvent("u5", true)
            likers!!.start().resume()
            assertTrue(waitUntil { followText() == android.view.View.GONE })
        } finally {
            user.userFollow.value = null
        }
    }

    @Test
    fun aRefusedListShowsTheErrorViewAndRetryAsksAgain() {
        CommentTesting.fresh("api/community/post/detail", "api/community/comment/list", likes)
        // Two answers are queued for the same path and are taken in order: the refusal serves the
        // first load, and the BEA list serves the retry.
        CommentTesting.server.answer(likes, CommentTesting.refused(1003, "Likes closed")).answer(likes, CommentTesting.ok(BEA))
        val activity = openLikers()
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Likes closed") })

        CommentTesting.tap(CommentTesting.find(activity.binding.root, "Retry")!!)
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Bea") })
        // The retry must ask for the first page again (timestamp 0) rather than a later one, so
        // two such requests are recorded.
        assertEquals(2, CommentTesting.posted(likes).count { it.getInt("timestamp") == 0 })
    }

    @Test
    fun anEmptyLikersListShowsTheTip() {
        CommentTesting.fresh("api/community/post/detail", "api/community/comment/list", likes)
        CommentTesting.server.answer(likes, CommentTesting.ok("""{"nextPage":false,"timestamp":0,"list":[]}"""))
        val activity = openLikers()
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("No likes yet") })
    }

    private companion object {
        /**
         * A single liker with nextPage false, so the page has nothing more to load after the first
         * answer.
         */
        const val BEA = """{"nextPage":false,"timestamp":3,"list":[{"userId":"u5","nickName":"Bea"}]}"""
    }
}
