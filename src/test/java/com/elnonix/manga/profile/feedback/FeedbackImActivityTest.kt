/*
 * Reaches FeedbackImActivity the way a user does: SettingActivity's system-message entry opens
 * SystemMessageActivity, whose feedback message's contact row opens the chat. Each screen is built
 * from the intent the one before it started. AccountTesting supplies the server, a fresh guest,
 * taps, idling and the latest toast. The server answers the system message list and the chat's
 * feedback list. The tests check that a blank message is not sent, that a pinch zooms the
 * full-screen picture to at most twice its size, that a picture at an https address loads from
 * that exact address, and that the email prompt accepts only a valid address and posts it.
 */
package com.elnonix.manga.profile.feedback

import android.content.DialogInterface
import android.graphics.Matrix
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.Feedback
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.libbase.constant.AppConfig
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import android.view.MotionEvent
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.profile.setting.SystemMessageActivity
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AbstractZoomableController

/** The customer-service chat, opened from a system message's contact row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class FeedbackImActivityTest {

    /**
     * The chat's feedback list as JSON; by default one reply with contentType 2 stamped with the
     * current time.
     */
    private fun openFromSystemMessages(
        messages: String = """[{"feedbackId":"f1","userType":1,"content":"How can we help?","contentType":2,"timestamp":${System.currentTimeMillis()}}]"""
    ): FeedbackImActivity {
        // Given the system message path and the chat's list and send paths before they are
        // answered below.
        freshGuest("api/new/message/list", LIST, SEND)
        val now = System.currentTimeMillis()
        // One system message marked isFeedBack, the kind of row that offers the contact link.
        server.answer(
            "api/new/message/list",
            ok("""{"nextPage":false,"timestamp":"1","list":[{"title":{"icon":"","content":"Refund"},"content":{"type":0,"val":"We looked at it"},"action":{"type":0,"val":""},"timestamp":$now,"isFeedBack":true,"isShowTime":false}]}""")
        )
        // nextPage false, so the chat has no further page to ask for.
        server.answer(LIST, ok("""{"nextPage":false,"timestamp":5,"list":$messages}"""))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        touch(settings.findViewById<View>(R.id.tv_system_message)!!)
        // Built from the intent the settings touch started, so it runs with the extras the app
        // passes.
        val messages = Robolectric.buildActivity(SystemMessageActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = messages.binding.rvContainer
        // Each round lays the list out on a 1080 by 4000 surface so RecyclerView binds its rows;
        // without a layout no row, and so no contact view, exists.
        assertTrue(waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.findViewById<View>(R.id.tv_contact)?.visibility == View.VISIBLE
        })
        tap(list.findViewById<View>(R.id.tv_contact)!!)
        // Built from the intent the contact tap started.
        val chat = Robolectric.buildActivity(FeedbackImActivity::class.java, shadowOf(messages).nextStartedActivity).setup().get()
        return chat
    }

    @Test
    fun aBlankMessageIsNotSent() {
        val chat = openFromSystemMessages()
        // The answered page (api/new/feedback/list) replaces the empty row: a date header and the reply.
        val rows = chat.binding.rvFeedbackIm
        // Waits until the answered reply text is laid out in the chat's list.
        assertTrue(waitUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 2000)
            AccountTesting.shown("How can we help?", rows) != null
        })
        // Only spaces, which counts as a blank message.
        chat.binding.etFeedback.setText("   ")
        tap(chat.binding.ivFeedbackImSend)
        assertEquals("Please enter your message", AccountTesting.toast())
        // Nothing was posted to the send path.
        assertTrue(server.receivedAt(SEND).isEmpty())
    }

    @Test
    fun aPictureOpensFullScreenWherePinchingZoomsUpToTwice() {
        val chat = openFromSystemMessages()
        // A picture row's tap (FeedbackActionHandler.onPicClick) shows the picture full screen.
        chat.showPicture("/storage/emulated/0/shot.png")
        assertEquals(View.VISIBLE, chat.binding.rlZoom.visibility)
        val zoom = chat.binding.zdImg
        // The zoom view has a drawee controller once a picture is set.
        assertTrue(zoom.controller != null)

        // Once the picture is set (here by hand: no image decodes in the test) it fills the view.
        val controller = zoom.zoomableController as AbstractZoomableController
        // Image and view bounds are both 1000 by 1000, so at scale 1 the picture exactly fills the
        // view.
        controller.imageBounds.set(0f, 0f, 1000f, 1000f)
        controller.viewBounds.set(0f, 0f, 1000f, 1000f)
        // The controller only reacts to touches once enabled.
        controller.isEnabled = true
        // Two fingers spread to three times their distance: the zoom stops at twice.
        zoom.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 400f to 500f))
        // The second pointer, index 1 shifted into the action bits, lands at 600,500: the fingers
        // are 200 apart.
        zoom.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400f to 500f, 600f to 500f))
        // Both fingers move to 200 and 800, 600 apart, three times the start; an unlimited zoom
        // would reach 3, so the expected 2 shows the limit.
        zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200f to 500f, 800f to 500f))
        // getValues fills the nine entries of the 3 by 3 transform; MSCALE_X is the horizontal
        // scale.
        val values = FloatArray(9).also { controller.transform.getValues(it) }
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f)
        // The zoomed picture still covers the whole view.
        assertTrue(controller.contentBounds.left <= 0f && controller.contentBounds.right >= 1000f)
        assertTrue(controller.contentBounds.top <= 0f && controller.contentBounds.bottom >= 1000f)
    }

    // Fault: a picture at an http address with "storage" in it (a cloud storage link) was given a
    // file: prefix, so it never loaded, in its row or full screen.
    @Test
    fun aPictureAtACloudStorageAddressLoadsFromThatAddress() {
        // An https address with storage in its path; both the row and the full-screen view must
        // load this string unchanged.
        val address = "https://cdn.example/storage/shot.png"
        // contentType 1 makes the message a picture whose content is the address.
        val chat = openFromSystemMessages(
            """[{"feedbackId":"f2","userType":1,"content":"$address","contentType":1,"timestamp":${System.currentTimeMillis()}}]"""
        )
        val rows = chat.binding.rvFeedbackIm
        var picture: View? = null
        assertTrue(waitUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 2000)
            // The first visible iv_pic among the laid-out rows is the picture row's image.
            picture = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<View>(R.id.iv_pic) }
                .firstOrNull { it.visibility == View.VISIBLE }
            picture != null
        })
        // getMainUri is read by reflection, with access forced, to get the URI the controller
        // loads.
        val mainUri = PipelineDraweeController::class.java.getDeclaredMethod("getMainUri").apply { isAccessible = true }
        assertEquals(address, mainUri.invoke((picture as SimpleDraweeView).controller).toString())
        // Tapping the row shows the picture full screen, whose controller must hold the same
        // address.
        tap(picture!!)
        assertEquals(address, mainUri.invoke(chat.binding.zdImg.controller).toString())
    }

    @Test
    fun theEmailPromptKeepsAValidAddressAndSendsItWithTheMessage() {
        val chat = openFromSystemMessages()
        // This test alone answers EMAIL, with empty data.
        server.forget(EMAIL).answer(EMAIL, ok("{}"))
        // Requests posted before this point are skipped when the sent body is read.
        val before = server.receivedAt(EMAIL).size
        // A message's email row (FeedbackActionHandler.onEmailClick) asks for an address.
        chat.askEmail(Feedback(feedbackId = "f1"))
        var prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // Spaces around text that is no address: the prompt refuses it with a toast.
        prompt.findViewById<EditText>(R.id.et_email)!!.setText(" not-an-address ")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AccountTesting.idle()
        assertEquals("Please enter a valid email", AccountTesting.toast())

        chat.askEmail(Feedback(feedbackId = "f1"))
        prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // A valid address with spaces around it: AppConfig.userEmail and the posted body both hold
        // it without the spaces.
        prompt.findViewById<EditText>(R.id.et_email)!!.setText(" reader@example.com ")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AccountTesting.idle()
        assertEquals("Submitted", AccountTesting.toast())
        assertEquals("reader@example.com", AppConfig.userEmail)
        assertTrue(waitUntil { server.receivedAt(EMAIL).size > before })
        // single fails unless exactly one email request was posted after the earlier count.
        val sent = JSONObject(server.receivedAt(EMAIL).drop(before).single().body)
        assertEquals("f1", sent.getString("feedbackId"))
        assertEquals("reader@example.com", sent.getString("email"))
    }

    /**
     * Builds a finger MotionEvent at time 0 with one pointer per point, each pointer's id equal to
     * its index; for ACTION_POINTER_DOWN the caller puts the pointer index into the action.
     */
    private fun touch(action: Int, vararg points: Pair<Float, Float>): MotionEvent {
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second; pressure = 1f; size = 1f } }
        return MotionEvent.obtain(0L, 0L, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    /**
     * Request paths of the chat's feedback list, message send and email submit.
     */
    private companion object {
        const val LIST = "api/new/feedback/list"
        const val SEND = "api/feedback/indexs"
        const val EMAIL = "api/feedback/email"
    }
}
