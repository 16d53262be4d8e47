/*
 * Opens a post that holds two pictures in PostDetailActivity, taps the second one, and checks that
 * the intent starting ImagePreviewActivity carries both URLs and index 1. The viewer built from
 * that intent keeps a position counter. Its first page's ZoomableDraweeView is then driven with
 * MotionEvents: a double tap toggles between the controller's maximum scale and unzoomed, a single
 * tap while zoomed keeps the viewer, and a single tap while unzoomed finishes it. After each
 * gesture the main looper is advanced 400 ms, so delayed tap handling and the zoom transform have
 * run before anything is checked.
 */
package com.elnonix.manga.community

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView
import java.time.Duration
import unnamed.TransformZoomableController
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.post.PostDetailActivity
import com.elnonix.manga.libbase.matisse.ImagePreviewActivity
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The full-screen image viewer, opened from a picture of a post; double tap zooms. */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewTest {

    // A tall screen: the post's list, between its author strip and its key bar, holds both pictures.
    @Test
    @Config(qualifiers = "h1920dp")
    fun postPictureOpensTheViewerAtThatPictureAndATapClosesIt() {
        val detail = "api/community/post/detail"
        val first = StandInServer.server.baseUrl + "img/a.png"
        val second = StandInServer.server.baseUrl + "img/b.png"
        CommentTesting.fresh(detail, "api/community/comment/list")
        // The two content blocks of type 2 carry the picture URLs that the viewer later receives,
        // in the same order.
        CommentTesting.server.answer(detail, CommentTesting.ok("""{"id":52,"user":{"userId":"u2","nickName":"Ada"},"title":"",
            "subs":[],"content":[{"type":2,"content":"$first","w":300,"h":200},{"type":2,"content":"$second","w":300,"h":200}],
            "isLike":false,"timestamp":1,"commentCount":0,"likeCount":0,"hotCount":0,"likeUsers":[]}"""))
        CommentTesting.server.answer("api/community/comment/list", CommentTesting.ok("""{"nextPage":false,"timestamp":0,"list":[]}"""))
        val app = RuntimeEnvironment.getApplication()
        val post = Robolectric.buildActivity(
            PostDetailActivity::class.java,
            Intent(app, PostDetailActivity::class.java).putExtra("post_id", 52L)
        ).setup().get()
        // Rows appear only after the detail answer has arrived, so the test waits until row 2, the
        // second picture, is bound.
        assertTrue(waitUntil { post.binding.rvContainer.findViewHolderForAdapterPosition(2) != null })
        // The second picture (row 2, after the title) is tapped.
        CommentTesting.tap(post.binding.rvContainer.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.iv_content)!!)
        // Robolectric records the started intent instead of launching it; it is read back from the
        // post screen's shadow.
        val next = shadowOf(post).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, next.component?.className)
        // The viewer gets every picture of the post in order, with the tapped picture's index, 1,
        // as the start position.
        assertEquals(listOf(first, second), next.getStringArrayListExtra("extra_image_content"))
        assertEquals(1, next.getIntExtra("extra_select_image_position", -1))

        val viewer = Robolectric.buildActivity(ImagePreviewActivity::class.java, next).setup().get()
        // The counter is 1-based: index 1 of 2 pictures reads 2/2.
        assertEquals("2/2", viewer.binding.tvNum.text.toString())
        // The switch is made without smooth scrolling, and the idle that follows lets the
        // page-change handling bring the counter to 1/2.
        viewer.binding.pager.setCurrentItem(0, false)
        CommentTesting.idle()
        assertEquals("1/2", viewer.binding.tvNum.text.toString())
        val page = viewer.binding.pager.getChildAt(0).findViewById<ZoomableDraweeView>(R.id.image_view)!!
        val zoom = page.zoomableController as TransformZoomableController
        // Fresco can't decode the picture here (its native image pipeline is not on the test
        // machine); the test does what the view does once its picture is set.
        page.updateZoomableControllerBounds()
        zoom.isEnabled = true
        // A double tap zooms in (ZoomGestureListener); a tap on the zoomed picture keeps the viewer.
        val start = SystemClock.uptimeMillis()
        touch(page, MotionEvent.ACTION_DOWN, start, start)
        touch(page, MotionEvent.ACTION_UP, start, start + 50)
        touch(page, MotionEvent.ACTION_DOWN, start + 150, start + 150)
        touch(page, MotionEvent.ACTION_UP, start + 150, start + 200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Matrix values are laid out row by row, so element 0 is the x scale. After the double tap
        // it must equal maxScaleFactor within 0.01.
        assertEquals(zoom.maxScaleFactor, FloatArray(9).also { zoom.transform.getValues(it) }[0], 0.01f)
        // A single tap on a zoomed picture is expected to leave the viewer open.
        tap(page)
        assertTrue(!viewer.isFinishing)
        // A second double tap zooms back out; then a tap closes the viewer.
        val again = SystemClock.uptimeMillis()
        touch(page, MotionEvent.ACTION_DOWN, again, again)
        touch(page, MotionEvent.ACTION_UP, again, again + 50)
        touch(page, MotionEvent.ACTION_DOWN, again + 150, again + 150)
        touch(page, MotionEvent.ACTION_UP, again + 150, again + 200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(zoom.isUnzoomed)
        tap(page)
        assertTrue(viewer.isFinishing)
    }

    /**
     * Sends one event at (100, 120) with no meta state. downTime ties an up to its down.
     * MotionEvent.obtain takes the event from a pool, so it is recycled once dispatched.
     */
    private fun touch(view: View, action: Int, downTime: Long, time: Long) {
        val event = MotionEvent.obtain(downTime, time, action, 100f, 120f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * A 50 ms tap followed by 400 ms of looper time, so a pending single-tap decision can fire
     * before the caller checks the viewer.
     */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, time, time)
        touch(view, MotionEvent.ACTION_UP, time, time + 50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }
}
