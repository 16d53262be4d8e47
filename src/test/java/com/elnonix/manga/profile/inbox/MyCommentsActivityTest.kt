package com.elnonix.manga.profile.inbox

import com.elnonix.manga.community.activities.post.PostDetailActivity
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comment.CommentDetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext

/**
 * My comments and likes (profile.inbox.MyCommentsActivity), opened by the profile tab's inbox row
 * through ProfileRoutes.MY_COMMENTS on the app's own start (StandInApp): the likes page
 * (api/community/user/getlike), the comments page (api/v3/user/comment/list, type 1 for my
 * comments, 2 for the replies to me that unread replies open), a reply written in place
 * (api/v3/comment/reply) and a deleted reply (api/v3/user/comment/delete).
 */
@RunWith(RobolectricTestRunner::class)
class MyCommentsActivityTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // The click guards keep the time of their last tap between tests.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // Clears view models kept app-wide so each activity starts with fresh pages rather than
        // another test's state.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Forgets all four paths, then queues the one likes answer every test gets for the likes
        // page.
        server.forget(LIKES).forget(LIST).forget(REPLY).forget(DELETE)
        server.answer(LIKES, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":5,"list":[
            {"id":7,"nickName":"Ann","content":"My first post","cover":"","likeCount":12,"type":0,"curLikeCount":3,"coverType":""}]}}""")
    }

    private fun open(): MyCommentsActivity {
        // Builds the intent the way the profile tab's route does, and checks that the route
        // resolves to this activity before starting it.
        val intent = ProfileRoutes.intent(RuntimeEnvironment.getApplication(), ProfileRoutes.MY_COMMENTS)
        assertEquals(MyCommentsActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MyCommentsActivity::class.java, intent).setup().get()
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        // Hidden and gone views are skipped with all their children, so rows of a page not in view
        // are not counted.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        // Depth-first in child order, with every text appended to the one list passed down.
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The rows of the page [page] shows, laid out on a phone-sized screen. */
    private fun shown(activity: MyCommentsActivity, page: Class<*>): List<String> {
        // Returns an empty list while the fragment or its list is not there yet, so a polling
        // caller keeps waiting instead of failing.
        val fragment = activity.supportFragmentManager.fragments.firstOrNull { page.isInstance(it) } ?: return emptyList()
        val list = fragment.view?.findViewById<View>(R.id.rv_container) ?: return emptyList()
        // Measures and lays out the list at 1080 by 4000 pixels, because a RecyclerView adds its
        // row views only during layout and the walk would otherwise find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return texts(list)
    }

    private fun within(condition: () -> Boolean) = waitUntil {
        // Each round moves the main looper forward 100 ms, so posted work and short delays run
        // before the condition is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    @Test
    fun likesThenMyCommentsShowWhatTheServerSends() {
        // No unread replies: the activity opens on the likes page, and the comments page later
        // asks for type 1.
        AccountSettings.unreadReplyCount = 0
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":9,"list":[
            {"id":"c1","mangaId":"m1","mangaName":"Moon Tales","mangaChapterName":"Chapter 3","chapterId":"33",
             "mangaChapterIndex":"3","type":2,"hotCount":4,"content":"Great chapter","replyType":0,"timestamp":1700000000000}]}}""")
        val activity = open()
        // The likes page opens first: the liker, the liked post and the new likes.
        assertTrue(within { shown(activity, MyLikeFragment::class.java).containsAll(listOf("Ann", "My first post", "+3")) })
        // A like opens the liked post.
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<MyLikeFragment>().single()
        // Taps the first laid-out row; the post id 7 from the likes answer must arrive as a long
        // extra.
        likes.binding!!.rvContainer.getChildAt(0).performClick()
        val post = shadowOf(activity).nextStartedActivity
        assertEquals(PostDetailActivity::class.java.name, post.component?.className)
        assertEquals(7L, post.getLongExtra("post_id", 0))
        // Moves the clock past the click guard so the next row tap is accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        // Pager index 1 is the comments page.
        activity.binding.vpContainer.currentItem = 1
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).containsAll(listOf("Moon Tales", "Chapter 3", "Great chapter")) })
        assertEquals(1, JSONObject(server.receivedAt(LIST).last().body).getInt("type"))
        // A comment opens its thread, where its replies are read and answered.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MyCommentsFragment>().single()
        fragment.binding!!.rvContainer.getChildAt(0).performClick()
        val thread = shadowOf(activity).nextStartedActivity
        assertEquals(CommentDetailActivity::class.java.name, thread.component?.className)
        assertEquals("c1", thread.getStringExtra("comment_id"))
    }

    // A phone-sized screen: the notification banner and the tabs leave the first row in view.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun unreadRepliesOpenTheRepliesAndAReplyIsWrittenInPlace() {
        // Two unread replies make the comments page open at once on the replies to me, asking for
        // type 2.
        AccountSettings.unreadReplyCount = 2
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":9,"list":[
            {"id":"r9","userNickName":"Bo","userId":"u2","mangaId":"m1","mangaName":"Moon Tales","type":1,
             "content":"Thanks for reading","replyType":1,"questionUsers":[{"userNickName":"Me"}],
             "questionContent":"Loved it","timestamp":1700000000000}]}}""")
        server.answer(REPLY, """{"code":1000,"msg":"ok","data":{"expireTime":0}}""")
        val activity = open()
        // "Me: Loved it" joins the first quoted user's nickname and the quoted content with a
        // colon.
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).containsAll(listOf("Bo", "Thanks for reading", "Me: Loved it")) })
        assertEquals(2, JSONObject(server.receivedAt(LIST).last().body).getInt("type"))
        // Opening the replies clears the unread count.
        assertEquals(0, AccountSettings.unreadReplyCount)

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MyCommentsFragment>().single()
        val binding = fragment.binding!!
        // Touching the row's reply button opens the reply box below the list.
        DetailTestSupport.touch(binding.rvContainer.findViewById<View>(R.id.tv_reply)!!)
        assertEquals(View.VISIBLE, binding.llCommentsRect.visibility)
        // A blank reply is refused before anything is sent.
        binding.etCommentsReplyInput.setText("   ")
        binding.tvCommentsReplySend.performClick()
        assertEquals("Please write something first", ShadowToast.getTextOfLatestToast())
        assertTrue(server.receivedAt(REPLY).isEmpty())

        // Moves past the click guard so this send, after the refused one, is accepted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.etCommentsReplyInput.setText("Glad you liked it")
        binding.tvCommentsReplySend.performClick()
        assertTrue(within { ShadowToast.getTextOfLatestToast() == "Sent" })
        // A reply goes out as type 2 with the row's id as commentId, and the reply box closes once
        // the answer arrives.
        val sent = JSONObject(server.receivedAt(REPLY).last().body)
        assertEquals("r9", sent.getString("commentId"))
        assertEquals("Glad you liked it", sent.getString("content"))
        assertEquals(2, sent.getInt("type"))
        assertEquals(View.GONE, binding.llCommentsRect.visibility)
    }

    // A phone-sized screen: the notification banner and the tabs leave the first row in view.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aReplyIsDeletedAsTypeThreeAfterTheConfirmation() {
        AccountSettings.unreadReplyCount = 0
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":9,"list":[
            {"id":"c5","mangaId":"m1","mangaName":"Moon Tales","type":1,"content":"Me too","replyType":1,
             "questionUsers":[{"userNickName":"Bo"}],"questionContent":"Nice","timestamp":1700000000000}]}}""")
        server.answer(DELETE, """{"code":1000,"msg":"ok","data":null}""")
        val activity = open()
        // At once: the test's screen draws no frames, so a smooth page scroll would stay half-way.
        activity.binding.vpContainer.setCurrentItem(1, false)
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).contains("Me too") })
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MyCommentsFragment>().single()
        // The row's delete icon asks for confirmation, and the request is sent after the positive
        // button.
        DetailTestSupport.touch(fragment.binding!!.rvContainer.findViewById<View>(R.id.iv_delete)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(within { server.receivedAt(DELETE).isNotEmpty() && ShadowToast.getTextOfLatestToast() == DELETED })
        val sent = JSONObject(server.receivedAt(DELETE).last().body)
        assertEquals(3, sent.getInt("type"))
        assertEquals("c5", sent.getString("commentId"))
    }

    @Test
    fun aRefusedFirstPageSaysWhyAndItsRetryLoadsAgain() {
        AccountSettings.unreadReplyCount = 0
        // Two answers are queued for the list path: the refusal answers the first load and the
        // success answers the retry.
        server.answer(LIST, """{"code":1203,"msg":"Comments are resting","data":null}""")
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":9,"list":[
            {"id":"c7","mangaId":"m1","mangaName":"Moon Tales","type":1,"content":"Back again","replyType":0,"timestamp":1700000000000}]}}""")
        val activity = open()
        activity.binding.vpContainer.currentItem = 1
        // The refusal's msg appears both in the page and as a toast.
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).contains("Comments are resting") })
        assertEquals("Comments are resting", ShadowToast.getTextOfLatestToast())

        // Counting requests before the tap checks that the retry sends exactly one more list
        // request.
        val earlier = server.receivedAt(LIST).size
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MyCommentsFragment>().single()
        fragment.binding!!.rvContainer.findViewById<View>(R.id.tv_refresh)!!.performClick()
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).contains("Back again") })
        assertEquals(earlier + 1, server.receivedAt(LIST).size)
    }

    @Test
    fun theTitlePopupSwitchesToTheRepliesOnce() {
        AccountSettings.unreadReplyCount = 0
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":9,"list":[
            {"id":"c1","mangaId":"m1","mangaName":"Moon Tales","type":1,"content":"Great chapter","replyType":0,"timestamp":1700000000000}]}}""")
        val activity = open()
        activity.binding.vpContainer.currentItem = 1
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).contains("Great chapter") })
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MyCommentsFragment>().single()
        // Forgets the path and queues the replies list for the switch that follows; the request
        // count is taken after that.
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":9,"list":[
            {"id":"r9","userNickName":"Bo","mangaId":"m1","mangaName":"Moon Tales","type":1,"content":"Thanks for reading",
             "replyType":1,"questionUsers":[{"userNickName":"Me"}],"questionContent":"Loved it","timestamp":1700000000000}]}}""")
        val earlier = server.receivedAt(LIST).size

        // The title opens the tab popup; the tab already chosen loads nothing.
        fragment.binding!!.tvComment.performClick()
        val popup = fragment.popupWindow!!
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.tv_comment)!!.performClick()
        assertEquals(earlier, server.receivedAt(LIST).size)
        // Moves past the click guard before the second popup tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        popup.contentView.findViewById<View>(R.id.tv_reply)!!.performClick()
        assertTrue(within { shown(activity, MyCommentsFragment::class.java).contains("Thanks for reading") })
        // Switching to replies asks for type 2, renames the title and closes the popup.
        assertEquals(2, JSONObject(server.receivedAt(LIST).last().body).getInt("type"))
        assertEquals("Replies to me", fragment.binding!!.tvComment.text.toString())
        assertTrue(!popup.isShowing)
    }

    /**
     * Server paths, plus the toast text shown for a deleted reply.
     */
    private companion object {
        const val LIKES = "api/community/user/getlike"
        const val LIST = "api/v3/user/comment/list"
        const val REPLY = "api/v3/comment/reply"
        const val DELETE = "api/v3/user/comment/delete"
        const val DELETED = "Deleted"
    }
}
