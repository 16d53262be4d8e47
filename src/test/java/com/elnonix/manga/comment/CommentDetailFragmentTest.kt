/*
 * Walks from the settings screen to the system message list and through a message card into the
 * comment-thread sheet, then checks the sheet's rows and its reply box. Each step builds the next
 * activity from the intent the previous one recorded, since Robolectric only records started
 * activities. The sheet is found by its fragment tag "CommentDetail", and its list is measured and
 * laid out by hand before each read.
 */
package com.elnonix.manga.comment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.profile.setting.SystemMessageActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UiUtils

/**
 * The comment thread's bottom sheet (CommentDetailFragment), opened by link type 13 (CommUtil) from
 * a system message's action: the thread, a blank reply refused, a reply sent.
 */
@RunWith(RobolectricTestRunner::class)
class CommentDetailFragmentTest {

    private val messages = "api/new/message/list"
    private val replies = "api/v3/comment/replyList"
    private val reply = "api/v3/comment/reply"

    /**
     * A depth-first search that returns the first TextView whose text matches exactly, whether
     * visible or not, unlike CommentTesting.find, which skips hidden views.
     */
    private fun byText(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { byText(g.getChildAt(it), text) } }

    private fun sheetTexts(sheet: CommentDetailFragment): List<String> {
        val root = sheet.binding.root
        // Forcing a 1080 by 2000 pixel measure and layout before each read makes the RecyclerView
        // bind its rows at a known size, so the texts read do not depend on the sheet's own layout
        // pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2000)
        return CommentTesting.texts(sheet.binding.rvReply)
    }

    @Test
    fun aMessageOpensTheThreadSheetWhereAReplyIsSent() {
        CommentTesting.fresh(messages, replies, reply)
        // Two messages are listed: the first has action type 13 with val c5, which its card opens;
        // the second has action type 0. The card is found by text, not by position.
        CommentTesting.server.answer(
            messages,
            """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":"79","list":[
              {"title":{"icon":"","content":"New reply"},"content":{"type":0,"val":"Someone answered you"},"action":{"type":13,"val":"c5"},"timestamp":${System.currentTimeMillis()},"isFeedBack":false,"isShowTime":false},
              {"title":{"icon":"","content":"Hello"},"content":{"type":0,"val":"Welcome"},"action":{"type":0,"val":""},"timestamp":${System.currentTimeMillis()},"isFeedBack":false,"isShowTime":false}
            ]}}"""
        )
        // The thread has two replies, and the wait below targets the later one, r2.
        CommentTesting.server.answer(
            replies,
            CommentTesting.ok(
                """{"question":{"id":"c5","mangaId":"m1","mangaName":"Sea Tales","userId":"u7","userNickName":"Kay",""" +
                    """"content":"Best chapter yet","type":1,"hotCount":4,"timestamp":1700000000000},""" +
                    """"list":[{"id":"r1","userId":"u8","userNickName":"Bo","toUserNickName":"Kay","content":"Agreed","hotCount":1,"timestamp":1700000100000},""" +
                    """{"id":"r2","userId":"u9","userNickName":"Lin","toUserNickName":"Kay","content":"Same here","hotCount":0,"timestamp":1700000200000}],""" +
                    """"timestamp":5,"nextPage":false}"""
            )
        )
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The tap records the intent for SystemMessageActivity, which is then built from
        // nextStartedActivity.
        CommentTesting.tap(settings.findViewById(R.id.tv_system_message)!!)
        val page = Robolectric.buildActivity(SystemMessageActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertTrue(waitUntil {
            // Each poll advances the main looper by 100 ms, so delayed list work gets to run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            byText(page.binding.rvContainer, "Someone answered you") != null
        })
        // The card is clicked directly rather than through tap, so the click guard's timestamp is
        // reset here by hand.
        UiUtils.lastClickTime = 0
        // The message's card holds its words.
        var card: View = byText(page.binding.rvContainer, "Someone answered you")!!
        // Climbs the parents from the matched text up to the view with id cardView; this fails if
        // no ancestor has that id.
        while (card.id != R.id.cardView) card = card.parent as View
        card.performClick()

        assertTrue(waitUntil { page.supportFragmentManager.findFragmentByTag("CommentDetail") != null })
        val sheet = page.supportFragmentManager.findFragmentByTag("CommentDetail") as CommentDetailFragment
        assertTrue(waitUntil { sheetTexts(sheet).contains("@Kay:Same here") })
        assertTrue(sheetTexts(sheet).toString(), sheetTexts(sheet).containsAll(listOf("Kay", "Best chapter yet", "@Kay:Agreed")))
        // last() is used because the reply-list path can be posted more than once.
        assertEquals("c5", CommentTesting.posted(replies).last().getString("commentId"))

        // A blank reply is refused unsent.
        sheet.binding.etComment.setText("   ")
        // The reply path was cleared in fresh, so an empty receivedAt shows that this blank tap
        // sent nothing.
        CommentTesting.tap(sheet.binding.tvCommentsSend)
        assertEquals("Please write something first", CommentTesting.toast())
        assertTrue(CommentTesting.server.receivedAt(reply).isEmpty())

        // The reply answer is registered only after the blank attempt, which never reached the
        // server either way.
        CommentTesting.server.answer(reply, CommentTesting.ok("""{"code":1000}"""))
        sheet.binding.etComment.setText(" Me too ")
        CommentTesting.tap(sheet.binding.tvCommentsSend)
        assertTrue(waitUntil { CommentTesting.toast() == "Reply sent" })
        // single() confirms that the blank tap sent nothing and that this one reply went out with
        // its text trimmed.
        val sent = CommentTesting.posted(reply).single()
        assertEquals("c5", sent.getString("commentId"))
        assertEquals("Me too", sent.getString("content"))
        assertEquals(1, sent.getInt("type"))
    }
}
