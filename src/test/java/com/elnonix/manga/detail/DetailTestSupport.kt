package com.elnonix.manga.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Helpers the detail part's tests share: answers, taps, visible texts, started screens. */
internal object DetailTestSupport {

    val server = StandInServer.server

    /**
     * The app's one-launch-per-500-ms rule keeps its last time for the process, while each test's
     * clock starts again: each test starts from a process that never launched a screen.
     */
    fun freshClickRule() {
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)
    }

    fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    fun fail(code: Int, msg: String) = """{"code":$code,"msg":"$msg","data":{}}"""

    /** A tap after the click guard's 500 ms, as a person taps one control after another. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /** A finger's tap at the middle of [view], sent to its window as the screen sends it. */
    fun touch(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Scrolls [view] into sight as a finger does: the window lays its screen out at its own size
     * (a test may have measured it on a larger one), then the scrolling view that holds [view] is
     * dragged up half its height at a time (at most ten times) until [view] stands whole in sight.
     * False when it never does (no scrolling view holds it, or it has no size).
     */
    fun reach(view: View): Boolean {
        view.rootView.requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        repeat(10) {
            if (inSight(view)) return true
            val scroller = generateSequence(view.parent as? View) { it.parent as? View }
                .firstOrNull { it.canScrollVertically(1) } ?: return false
            drag(scroller, -scroller.height / 2f)
        }
        return inSight(view)
    }

    private fun inSight(view: View): Boolean {
        val seen = Rect()
        return view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(seen) &&
            seen.width() == view.width && seen.height() == view.height
    }

    /** A finger put on [view], moved [dy] px, held still (so nothing flings) and lifted. */
    private fun drag(view: View, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height * 0.75f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, time: Long, atY: Float) {
            val event = MotionEvent.obtain(start, time, action, x, atY, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start, y)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, start + 16L * step, y + dy * step / 10)
        send(MotionEvent.ACTION_MOVE, start + 700, y + dy)
        send(MotionEvent.ACTION_UP, start + 700, y + dy)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays out [root] on a phone-sized screen, so lists bind their rows. */
    fun layOut(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    /** The non-blank texts of the shown views under [view]. */
    fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    fun Activity.shows(vararg wanted: String): Boolean {
        val root = window.decorView
        layOut(root)
        val all = texts(root)
        return wanted.all { w -> all.any { it.contains(w) } }
    }

    /** The screen the app asked to open last (and takes it off the list). */
    fun nextStarted(): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The requests received for [path] since [before] requests had been received. */
    fun sentSince(before: Int, path: String) = server.received.drop(before).filter { it.path == path }
}
