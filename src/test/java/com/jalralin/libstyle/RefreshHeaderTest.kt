/*
 * Puts each refresh header into a SmartRefreshLayout on a live activity and drives it with the
 * main looper's clock. ComicsRefreshHeader shows a frame animation while refreshing, hands back a
 * 200 ms finish delay, and switches its image from the frame animation to the refresh_pull
 * drawable. Its drag levels run from 1 to 16. CustomHeader gives each state its own title, shows
 * its progress bar only on release and while refreshing, and returns a longer delay on failure.
 */
package com.jalralin.libstyle

import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RefreshHeaderTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Attaches the header and one content child, makes the layout the activity's content, and
     * idles so it is laid out before any test drives it.
     */
    private fun screenWith(header: com.scwang.smart.refresh.layout.api.RefreshHeader): SmartRefreshLayout {
        val layout = SmartRefreshLayout(activity)
        layout.setRefreshHeader(header)
        layout.addView(TextView(activity).apply { text = "Chapters" })
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        return layout
    }

    /**
     * idleFor moves the looper's clock forward, so timed steps such as the auto refresh run
     * without real waiting.
     */
    private fun runFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun refreshHeaderShowsWhileRefreshing() {
        val header = ComicsRefreshHeader(activity)
        val layout = screenWith(header)
        assertSame(header, layout.refreshHeader)
        assertSame(layout, header.parent)

        layout.autoRefresh()
        // One simulated second lets autoRefresh reach the Refreshing state.
        runFor(1000)

        assertEquals(RefreshState.Refreshing, layout.state)
        assertTrue(header.isShown)
        val frames = header.imageView.drawable as AnimationDrawable
        assertTrue(frames.isRunning)
    }

    @Test
    fun comicsHeaderFinishesWithThePullImageAfter200ms() {
        val header = ComicsRefreshHeader(activity)
        val layout = screenWith(header)
        layout.autoRefresh()
        runFor(1000)
        val frames = header.imageView.drawable as AnimationDrawable

        // The returned 200 is the delay the layout waits before closing the header, and the frames
        // must already be stopped when it returns.
        assertEquals(200, header.onFinish(layout, true))
        assertFalse(frames.isRunning)
        // Drawable instances differ, so the check compares the resource id the shadow recorded
        // each one was created from.
        assertEquals(
            shadowOf(activity.getDrawable(R.drawable.refresh_pull)).createdFromResId,
            shadowOf(header.imageView.drawable).createdFromResId,
        )
    }

    @Test
    fun dragMapsToImageLevelsOneToSixteen() {
        val header = ComicsRefreshHeader(activity)
        val layout = screenWith(header)
        // The header is moved into PullDownToRefresh first, so that onMoving sets image levels as
        // it would during a drag.
        header.onStateChanged(layout, RefreshState.None, RefreshState.PullDownToRefresh)
        fun levelAt(percent: Float): Int {
            header.onMoving(true, percent, 0, 0, 0)
            return header.imageView.drawable.level
        }
        // The level has a floor of 1 at 0 and 0.1, reaches 7 at half way, and stays at 16 for 1.1
        // and beyond.
        assertEquals(1, levelAt(0f))
        assertEquals(1, levelAt(0.1f))
        assertEquals(7, levelAt(0.5f))
        assertEquals(16, levelAt(1.1f))
        assertEquals(16, levelAt(3f))
    }

    @Test
    fun customHeaderTellsEachStateAndTheOutcome() {
        val header = CustomHeader(activity, null)
        val layout = screenWith(header)

        header.onStateChanged(layout, RefreshState.None, RefreshState.PullDownToRefresh)
        assertEquals("下拉开始刷新", header.titleView.text.toString())
        // The progress bar is hidden while pulling, shown on release and while refreshing, and
        // hidden again once the refresh has finished.
        assertEquals(android.view.View.GONE, header.progressBar.visibility)

        header.onStateChanged(layout, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh)
        assertEquals("释放立即刷新", header.titleView.text.toString())
        assertEquals(android.view.View.VISIBLE, header.progressBar.visibility)

        header.onStateChanged(layout, RefreshState.ReleaseToRefresh, RefreshState.Refreshing)
        assertEquals("正在刷新", header.titleView.text.toString())
        assertEquals(android.view.View.VISIBLE, header.progressBar.visibility)

        // A failed finish returns 500 ms, which is longer than the 200 ms of ComicsRefreshHeader.
        assertEquals(500, header.onFinish(layout, false))
        assertEquals("刷新失败", header.titleView.text.toString())
        assertEquals(android.view.View.GONE, header.progressBar.visibility)
        // A second finish, this time a success, replaces the failure title with the completion
        // one.
        header.onFinish(layout, true)
        assertEquals("刷新完成", header.titleView.text.toString())
    }
}
