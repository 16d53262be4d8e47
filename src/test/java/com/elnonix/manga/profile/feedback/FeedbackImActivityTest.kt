package com.elnonix.manga.profile.feedback

import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.activities.setting.SettingActivity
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

/** The customer-service chat, opened from a system message's contact row. */
@RunWith(RobolectricTestRunner::class)
class FeedbackImActivityTest {

    private fun openFromSystemMessages(): FeedbackImActivity {
        freshGuest("api/new/message/list", LIST, SEND)
        val now = System.currentTimeMillis()
        server.answer(
            "api/new/message/list",
            ok("""{"nextPage":false,"timestamp":"1","list":[{"title":{"icon":"","content":"Refund"},"content":{"type":0,"val":"We looked at it"},"action":{"type":0,"val":""},"timestamp":$now,"isFeedBack":true,"isShowTime":false}]}""")
        )
        server.answer(LIST, ok("""{"nextPage":false,"timestamp":5,"list":[{"feedbackId":"f1","userType":1,"content":"How can we help?","contentType":2,"timestamp":$now}]}"""))
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        tap(settings.findViewById<View>(R.id.tv_system_message)!!)
        val messages = Robolectric.buildActivity(SystemMessageActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = messages.binding.rvContainer
        assertTrue(waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            list.findViewById<View>(R.id.tv_contact)?.visibility == View.VISIBLE
        })
        tap(list.findViewById<View>(R.id.tv_contact)!!)
        val chat = Robolectric.buildActivity(FeedbackImActivity::class.java, shadowOf(messages).nextStartedActivity).setup().get()
        return chat
    }

    @Test
    fun aBlankMessageIsNotSent() {
        val chat = openFromSystemMessages()
        chat.binding.etFeedback.setText("   ")
        tap(chat.binding.ivFeedbackImSend)
        assertEquals("Please enter your message", AccountTesting.toast())
        assertTrue(server.receivedAt(SEND).isEmpty())
    }

    private companion object {
        const val LIST = "api/new/feedback/list"
        const val SEND = "api/feedback/indexs"
    }
}
