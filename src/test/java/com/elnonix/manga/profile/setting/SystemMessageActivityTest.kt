/*
 * Tests the system-message screen reached as a user would reach it. The settings screen is built,
 * its system-message row is touched, and the intent that touch started builds
 * SystemMessageActivity. The shared server object carries over between tests, so each test forgets
 * the list route before giving its own answer. Shown text is collected by laying the RecyclerView
 * out at a fixed size and walking its visible TextViews. shownWithin moves the main looper's clock
 * on while polling, since the list only fills once refreshing has moved along. The cases are day
 * headers with unread clearing, a pull-to-refresh reload, a refused load, the empty view, and
 * action routing.
 */
package com.elnonix.manga.profile.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.wallet.WalletActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.UiUtils

/**
 * System messages (profile.setting.SystemMessageActivity), opened from the settings screen on the
 * app's own start (StandInApp): the list of api/new/message/list grouped under day headers, the
 * unread count it clears, and a refused load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SystemMessageActivityTest {

    /**
     * One server object serves every test, which is why each test calls forget(LIST) before
     * answer.
     */
    private val server = StandInServer.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for [condition] while the main looper's clock moves on (the pull-to-refresh animates). */
    private fun shownWithin(condition: () -> Boolean): Boolean = waitUntil {
        // Each poll moves the main looper's clock on by 100 ms before checking the condition
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        // A view that is invisible or gone drops its whole subtree, so hidden text never counts.
        if (view.visibility != View.VISIBLE) return into
        // Blank texts are skipped, so the positions found by indexOf in the ordering check refer
        // only to words actually on screen.
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun openFromSettings(): SystemMessageActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idle()
        // Moves the clock on 600 ms and sets UiUtils.lastClickTime to 0 before the touch, as each
        // tap in this file does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        touch(settings.findViewById<View>(R.id.tv_system_message)!!)
        idle()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(SystemMessageActivity::class.java.name, opened.component?.className)
        // Building from the started intent passes on whatever extras the settings row put on it.
        return Robolectric.buildActivity(SystemMessageActivity::class.java, opened).setup().get()
    }

    /**
     * Searches depth-first and returns the first TextView whose text matches exactly, or null if
     * none does. It returns one view despite the plural name.
     */
    private fun View.findViewsWithText(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findViewsWithText(text) } }

    private fun laidOut(activity: SystemMessageActivity): List<String> {
        val root = activity.binding.rvContainer
        // A tall, exact 4000-pixel height lets the RecyclerView lay out rows for every message in
        // these short lists.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        return texts(root)
    }

    @Test
    fun messagesShowUnderTheirDayAndClearTheUnreadCount() {
        val now = System.currentTimeMillis()
        // One message is stamped now and one carries a fixed older time. The older one must get
        // its own date header after today's group.
        server.forget(LIST).answer(
            LIST,
            """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":"77","list":[
              {"title":{"icon":"","content":"Welcome aboard"},"content":{"type":0,"val":"Your account is ready"},"action":{"type":0,"val":""},"timestamp":$now,"isFeedBack":false,"isShowTime":false},
              {"title":{"icon":"","content":"Old news"},"content":{"type":0,"val":"From long ago"},"action":{"type":0,"val":""},"timestamp":1262347200000,"isFeedBack":true,"isShowTime":false}
            ]}}"""
        )
        // The unread count is set to 3 both in the preferences and in the view model, so the test
        // can show that opening the list clears both to 0.
        AppPreferences.newMsgCount = 3
        val msgViewModel = AppContext.viewModel(MsgViewModel::class.java)
        msgViewModel.msgCount.value = 3
        val activity = openFromSettings()

        assertTrue(shownWithin { laidOut(activity).contains("Your account is ready") })
        val shown = laidOut(activity)
        // Each message stands under its day's header: today's, then the old one's date.
        val order = listOf("Today", "Welcome aboard", "2010-01-01", "Old news").map { shown.indexOf(it) }
        assertTrue(shown.toString(), order.all { it >= 0 } && order == order.sorted())
        assertTrue(shown.containsAll(listOf("Your account is ready", "From long ago")))
        assertTrue(server.receivedAt(LIST).isNotEmpty())
        assertEquals(0, AppPreferences.newMsgCount)
        assertEquals(0, msgViewModel.msgCount.value)
    }

    @Test
    fun aPullOnTheListLoadsTheMessagesAgain() {
        val now = System.currentTimeMillis()
        // The local answer() swaps in a one-message list whose body text changes, so a reload can
        // be told apart from the first load.
        fun answer(text: String) = server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":"1","list":[
              {"title":{"icon":"","content":"Note"},"content":{"type":0,"val":"$text"},"action":{"type":0,"val":""},"timestamp":$now,"isFeedBack":false,"isShowTime":false}]}}""")
        answer("First note")
        val activity = openFromSettings()
        assertTrue(shownWithin { laidOut(activity).contains("First note") })
        // The request count is taken before the pull so that a new request can be proven
        // afterwards.
        val asked = server.receivedAt(LIST).size
        answer("Second note")
        // The first load's refresh animation ends before the finger comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A finger pulls the list down from near its top and lets go.
        val list = activity.binding.rvContainer
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = activity.window.decorView.width / 2f
        // The finger goes down 10 px below the list's top edge, worked out in window coordinates.
        val top = at[1] + 10f
        val start = android.os.SystemClock.uptimeMillis()
        // Every event shares one down time and is stamped t ms after it. Each one is dispatched to
        // the decor view, recycled, and then followed by one 16 ms frame.
        fun touch(action: Int, y: Float, t: Long) = android.view.MotionEvent.obtain(start, start + t, action, x, y, 0).also {
            activity.window.decorView.dispatchTouchEvent(it)
            it.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(android.view.MotionEvent.ACTION_DOWN, top, 0)
        // Twenty moves of 30 px each, 16 ms apart, drag 600 px over 320 ms. The finger lifts at
        // the same 600 px at 340 ms.
        for (step in 1..20) touch(android.view.MotionEvent.ACTION_MOVE, top + step * 30f, step * 16L)
        touch(android.view.MotionEvent.ACTION_UP, top + 600f, 340)
        assertTrue(shownWithin { laidOut(activity).contains("Second note") })
        assertTrue(server.receivedAt(LIST).size > asked)
    }

    @Test
    fun aRefusedLoadSaysWhy() {
        // Code 1203 with null data is a refusal, and its msg must be toasted.
        server.forget(LIST).answer(LIST, """{"code":1203,"msg":"Messages are resting","data":null}""")
        openFromSettings()
        assertTrue(shownWithin { ShadowToast.getTextOfLatestToast() == "Messages are resting" })
    }

    @Test
    fun noMessagesShowTheEmptyView() {
        // An empty list must bring up the "No messages yet" view.
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":"0","list":[]}}""")
        val activity = openFromSettings()
        assertTrue(shownWithin { laidOut(activity).contains("No messages yet") })
    }

    /** A message's action opens its link type's screen through the tree's link table (CommUtil); a type it doesn't know says so. */
    @Test
    fun aMessageActionOpensItsLinkTypesScreen() {
        val now = System.currentTimeMillis()
        // Action type 50 should open the wallet screen. Type 4 should toast the
        // unsupported-version string.
        server.forget(LIST).answer(
            LIST,
            """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":"78","list":[
              {"title":{"icon":"","content":"Gems arrived"},"content":{"type":0,"val":"See your wallet"},"action":{"type":50,"val":""},"timestamp":$now,"isFeedBack":false,"isShowTime":false},
              {"title":{"icon":"","content":"Try it"},"content":{"type":0,"val":"A newer feature"},"action":{"type":4,"val":""},"timestamp":$now,"isFeedBack":false,"isShowTime":false}
            ]}}"""
        )
        val activity = openFromSettings()
        assertTrue(shownWithin { laidOut(activity).contains("A newer feature") })
        // The message's card holds its words.
        fun card(text: String): View {
            var view: View = activity.binding.rvContainer.findViewsWithText(text)!!
            // Climbs parents until it reaches the cardView that takes the click. The cast fails if
            // the text is not inside one.
            while (view.id != R.id.cardView) view = view.parent as View
            return view
        }
        UiUtils.lastClickTime = 0
        card("See your wallet").performClick()
        assertTrue(shownWithin { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(WalletActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The clock moves on 600 ms and the last-click time is reset again before the second
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        card("A newer feature").performClick()
        assertTrue(shownWithin { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.un_support_version) })
    }

    private companion object {
        /**
         * The one route every test here answers and checks requests against.
         */
        const val LIST = "api/new/message/list"
    }
}
