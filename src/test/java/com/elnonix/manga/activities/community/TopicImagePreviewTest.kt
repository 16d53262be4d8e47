package com.elnonix.manga.activities.community

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext

/**
 * The legacy topic image preview, started directly as the topic screen starts it (no
 * built screen opens it): the counter follows the pager, share offers the topic's title and link, and reporting a picture asks a guest to
 * sign in first, then sends api/subject/report with the picture's id and type.
 */
@RunWith(RobolectricTestRunner::class)
class TopicImagePreviewTest {

    private val report = "api/subject/report"

    private fun image(url: String) = ModelTopicContent(2).apply { content = url }

    @Test
    fun counterFollowsPagerAndReportNeedsSignInThenSends() {
        CommentTesting.fresh(report)
        val app = RuntimeEnvironment.getApplication()
        val intent = TopicImagePreviewActivity.newIntent(app, "t9", "img4", "Title", 1, 1,
            arrayListOf(image("https://img.example/a.png"), image("https://img.example/b.png")), "")
        val activity = Robolectric.buildActivity(TopicImagePreviewActivity::class.java, intent).setup().get()
        val counter = activity.findViewById<TextView>(R.id.tv_num)!!
        assertEquals("2/2", counter.text.toString())
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)!!.currentItem = 0
        assertEquals("1/2", counter.text.toString())

        fun tapInMore(id: Int) {
            CommentTesting.tap(activity.findViewById(R.id.iv_more)!!)
            CommentTesting.tap(shadowOf(app).latestPopupWindow!!.contentView.findViewById(id)!!)
        }
        fun tapReport() = tapInMore(R.id.tv_report)
        // Share offers the topic's title with its link.
        tapInMore(R.id.tv_share)
        val share = activity.supportFragmentManager.findFragmentByTag("share") as com.elnonix.manga.dialog.ShareDialogFragment
        assertTrue(CommentTesting.texts(share.requireDialog().window!!.decorView).any { it.startsWith("Title ") && it.contains("t9") })
        share.dismissNow()
        // A guest is sent to sign in and nothing is reported.
        tapReport()
        assertEquals("com.elnonix.manga.libbase.login.LoginActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(CommentTesting.server.receivedAt(report).isEmpty())

        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            tapReport()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            CommentTesting.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
            assertTrue(waitUntil { CommentTesting.server.receivedAt(report).isNotEmpty() })
            val sent = CommentTesting.posted(report).single()
            assertEquals("img4", sent.getString("id"))
            assertEquals(1, sent.getInt("type"))
        } finally {
            user.loggedIn.value = false
        }
    }
}
