/*
 * Checks the in-app notification and its HTML parser. A notification is added to the activity's
 * content view. Its message is rendered from HTML on the background scope and set when ready, and
 * the notification removes itself after its duration and a slide-out. The tests step the main
 * looper in frame-sized intervals while the choreographer is paused, so each stage can be
 * observed. The parser turns HTML into a list of sequences and then into a SpannableString whose
 * color and style spans cover exactly the characters inside their tags.
 */
package io.privonor.utils.widget.notification

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView
import io.privonor.R
import io.privonor.TestScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParser
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class PrivonorNotificationTest {
    private val test = TestScope("note")
    /**
     * An image loader that fails every request at once, so no notification waits on a download.
     */
    private val noImages = PrivonorImageLoader { _, _, _, _, onError -> onError(IllegalStateException("no images here")) }

    @After
    fun tearDown() = test.scope.shutdown()

    // In-app notification (shown on the activity, message from HTML, dismissed after its time).
    @Test
    fun notificationShowsTitleAndMessageThenGoesAway() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.requireViewById<ViewGroup>(android.R.id.content)
        // Frames wait for the clock, so idling does not play the whole show-and-dismiss at once.
        ShadowChoreographer.setPaused(true)

        PrivonorNotification(test.scope, noImages).show(activity, PrivonorNotificationParam(
            title = "Reward ready",
            message = "You got <font color=\"#ff9800\">50</font> coins &amp; more",
            durationMillis = 5_000,
        ))

        // One frame (16 ms of the clock) at a time while the message renders in the background.
        val message = { content.findViewById<TextView>(R.id.notification_message)?.text?.toString() }
        var frames = 0
        // This loop steps the clock for at most 200 frames. The short real sleep gives the
        // background rendering time to finish between steps.
        while (message() != "You got 50 coins & more" && frames++ < 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        assertEquals("You got 50 coins & more", message())
        assertEquals("Reward ready", content.findViewById<TextView>(R.id.notification_title)!!.text.toString())

        // After its 5 s the notification slides out (300 ms) and is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_900))
        // The title is still shown just before its duration runs out.
        assertEquals("Reward ready", content.findViewById<TextView>(R.id.notification_title)!!.text.toString())
        // 40 frames of 16 ms make 640 ms, enough to cover the rest of the 5 s and the 300 ms
        // slide-out.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        assertNull(content.findViewById<TextView>(R.id.notification_title))
    }

    @Test
    fun aLaterActivityShowsItsOwnNotification() {
        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShadowChoreographer.setPaused(true)
        val notification = PrivonorNotification(test.scope, noImages)
        notification.show(first, PrivonorNotificationParam(title = "First"))
        // The first notification is still up when the second activity asks for one, and the second
        // activity still gets its own.
        notification.show(second, PrivonorNotificationParam(title = "Second"))

        val title = { second.requireViewById<ViewGroup>(android.R.id.content).findViewById<TextView>(R.id.notification_title)?.text?.toString() }
        var frames = 0
        while (title() != "Second" && frames++ < 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        assertEquals("Second", title())
    }

    @Test
    fun htmlBecomesSpansOverTheRightCharacters() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Index 1 is the plain space and index 2 the red font. The span at index 4 takes the
        // default color passed in, blue, and five sequences come out in all.
        val sequences = PrivonorHtmlParser.parse(activity, "<b>Hi</b> <font color=\"#ff0000\">red</font><br/><span>p</span><img src=\"\">", Color.BLUE)
        assertEquals(Sequence.Text(" "), sequences[1])
        assertEquals(Color.RED, (sequences[2] as Sequence.Color).content.color)
        assertEquals(Color.BLUE, (sequences[4] as Sequence.Color).content.color)
        assertEquals(5, sequences.size)

        var rendered: SpannableString? = null
        // parseHtml renders on the scope and hands back the result through the callback, so the
        // test waits for it.
        PrivonorHtmlParser.parseHtml(activity, test.scope,
            PrivonorHtmlParserParams.Builder().setHtml("<b>Hi</b> <font color=\"#ff0000\">red</font>").build()) { rendered = it }
        waitFor("the rendering") { rendered != null }

        val text = rendered!!
        assertEquals("Hi red", text.toString())
        val red = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        // In "Hi red" the red span covers indices 3 to 6, the word red after "Hi ". The bold span
        // covers 0 to 2, the word Hi.
        assertEquals(3 to 6, text.getSpanStart(red) to text.getSpanEnd(red))
        text.getSpans(0, text.length, StyleSpan::class.java).forEach {
            assertEquals(0 to 2, text.getSpanStart(it) to text.getSpanEnd(it))
        }
    }
}
