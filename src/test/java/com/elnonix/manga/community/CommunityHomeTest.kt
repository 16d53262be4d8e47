/*
 * Opens the community screen the way a user reaches it, from the publish button on a personal
 * page, and checks its Following tab: blocked authors filtered out, cursor paging, the error and
 * empty states, following behind sign-in, and reporting a post. openFollowingTab builds
 * CommunityActivity from the intent PersonalDetailActivity recorded, selects pager page 0 and
 * idles the looper. Blocked ids go into the shared database's shield table and remain there for
 * later tests.
 */
package com.elnonix.manga.community

import android.content.Intent
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.CommunityActivity
import com.elnonix.manga.community.fragment.following.FollowingFragment
import com.elnonix.manga.community.fragment.following.ReportOptionListener
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseDatabase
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

/** The community home and its Following tab, opened from the user home's publish button. */
@RunWith(RobolectricTestRunner::class)
class CommunityHomeTest {

    private val following = "api/community/home/following"

    /**
     * The nickname is "N" plus the user id, so author u2 shows as "Nu2"; every post's sub is Art.
     */
    private fun post(id: Int, user: String, content: String) =
        """{"id":$id,"content":"$content","user":{"userId":"$user","nickName":"N$user"},"sub":{"id":4,"name":"Art"},"covers":[],"commentList":[]}"""

    private fun openFollowingTab(): CommunityActivity {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(
            PersonalDetailActivity::class.java,
            Intent().setClassName(app, PersonalDetailActivity::class.java.name).putExtra("user_id", "u7")
        ).setup().get()
        // The publish tap records the intent that is then used to build CommunityActivity.
        CommentTesting.tap(home.binding.fabPublish)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(CommunityActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(CommunityActivity::class.java, next).setup().get()
        // Jumping without smooth scrolling makes page 0 current after a single idle.
        activity.binding.vpCommunity.setCurrentItem(0, false)
        CommentTesting.idle()
        return activity
    }

    @Test
    fun followingTabShowsFeedWithoutBlockedAuthorsAndPagesOnCursor() {
        // The id is stored before the feed loads, so the first page is already filtered.
        runBlocking { BaseDatabase.instance.shieldDao().insert("blocked") }
        CommentTesting.fresh(following)
        CommentTesting.server.answer(following, CommentTesting.ok(
            """{"nextPage":true,"timestamp":"55","list":[${post(1, "blocked", "Hidden words")},${post(2, "u2", "Seen words")}]}"""
        ))
        val activity = openFollowingTab()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Seen words") })
        val texts = CommentTesting.texts(activity.binding.root)
        // Post 1 by "blocked" is dropped while post 2 by u2 is shown.
        assertFalse(texts.contains("Hidden words"))
        assertTrue(texts.containsAll(listOf("Nu2", "Art", "Follow")))
        // The first page is asked with an empty timestamp; the next one with "55", the cursor this
        // page returned.
        assertEquals("", CommentTesting.posted(following).first().getString("timestamp"))
        // The next page asks from the cursor the first page returned.
        assertTrue(waitUntil { CommentTesting.posted(following).any { it.optString("timestamp") == "55" } })
    }

    @Test
    fun failedFirstLoadShowsTheErrorState() {
        CommentTesting.fresh(following)
        // A refused first load (code 1302) must lead to the error state.
        CommentTesting.server.answer(following, CommentTesting.refused(1302, "Feed is resting"))
        val activity = openFollowingTab()

        // The empty list gives way to the error state (the stub's layout) with its retry button.
        assertTrue(waitUntil { activity.findViewById<android.view.View>(com.elnonix.manga.R.id.layout_empty)?.isShown == true })
        // The error state's retry button must be visible too.
        assertTrue(activity.findViewById<android.view.View>(com.elnonix.manga.R.id.empty_btn_retry)!!.isShown)
    }

    @Test
    fun anEmptyFeedWithABlockedAuthorEndsOnTheEmptyRow() {
        runBlocking { BaseDatabase.instance.shieldDao().insert("blocked") }
        CommentTesting.fresh(following)
        // An empty page with nextPage false must end on the empty-state row, even with a blocked
        // id stored.
        CommentTesting.server.answer(following, CommentTesting.ok("""{"nextPage":false,"timestamp":"1","list":[]}"""))
        val activity = openFollowingTab()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Nothing here yet.") })
    }

    @Test
    fun followingAnAuthorNeedsSignInThenSendsTheFollow() {
        val follow = "api/community/user/follow"
        CommentTesting.fresh(following, follow)
        CommentTesting.server.answer(following, CommentTesting.ok("""{"nextPage":false,"timestamp":"1","list":[${post(2, "u2", "Seen words")}]}"""))
        CommentTesting.server.answer(follow, CommentTesting.ok("""{"follower":2}"""))
        val activity = openFollowingTab()
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Seen words") })
        // Reaches the list through the FollowingFragment, since rv_container is looked up inside
        // that fragment's view.
        val list = activity.supportFragmentManager.fragments.first { it is FollowingFragment }
            .requireView().findViewById<RecyclerView>(com.elnonix.manga.R.id.rv_container)!!
        // Looked up again on each call, so a row rebound after following is read, not a stale
        // view.
        fun button() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.elnonix.manga.R.id.tv_follow)!!

        // A guest is sent to sign in; nothing is asked of the server.
        CommentTesting.tap(button())
        // As a guest, the tap opens LoginActivity, named by string, and sends no follow request.
        assertEquals("com.elnonix.manga.libbase.login.LoginActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(CommentTesting.server.receivedAt(follow).isEmpty())

        // UserViewModel comes from AppContext's store under a lock on that store; loggedIn is set
        // true so the follow goes through.
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            CommentTesting.tap(button())
            // After the follow answer, the row's button reads "Following".
            assertTrue(waitUntil { button().text == "Following" })
            val sent = CommentTesting.posted(follow).single()
            // The follow request carries the author's user id, u2.
            assertEquals("u2", sent.getString("id"))
        } finally {
            // Resetting to guest in finally keeps later tests signed out even if an assertion
            // fails.
            user.loggedIn.value = false
        }
    }

    // A row's views stand one below another: a tall screen shows the rows the test reads.
    @Test
    @Config(qualifiers = "h1920dp")
    fun aReportChosenForAFollowedPostSendsItWithItsAuthor() {
        val reportPath = "api/community/user/sub/report"
        CommentTesting.fresh(following, reportPath)
        CommentTesting.server.answer(following, CommentTesting.ok(
            """{"nextPage":false,"timestamp":"1","list":[${post(2, "u2", "Seen words")},${post(3, "u3", "Other words")}]}"""
        ))
        val activity = openFollowingTab()
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Other words") })
        // The cast is needed because ReportOptionListener takes the FollowingFragment itself.
        val fragment = activity.supportFragmentManager.fragments.first { it is FollowingFragment } as FollowingFragment
        // The post as the feed's presenter reads it.
        val item = com.elnonix.manga.libbase.model.GsonUtil.gson.fromJson(post(3, "u3", "Other words"), com.elnonix.manga.community.model.ModelFollowingDetail::class.java)
        // Built, not reached: the feed shows no share-or-report popup; its report choice runs here.
        report.ReportHelper.showReportDialog(activity, ReportOptionListener(fragment, item))
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The report is sent in the background, so the request is polled before it is read.
        assertTrue(waitUntil { CommentTesting.posted(reportPath).isNotEmpty() })
        val sent = CommentTesting.posted(reportPath).single()
        // The four fields are compared as one list so a failure shows all of them: post id "3",
        // type "2", author u3 and its nickname Nu3.
        assertEquals(listOf("3", "2", "u3", "Nu3"), listOf(sent.getString("id"), sent.getString("type"), sent.getString("toUserId"), sent.getString("toNickName")))
    }
}
