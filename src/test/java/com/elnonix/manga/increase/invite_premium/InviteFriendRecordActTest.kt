/*
 * Opens the invite-for-Premium page, waits until its friends-list title exists and clicks it, then
 * builds the records screen from the intent the click started. The test checks that the first
 * page's rows are shown, and that the records screen sends a second request carrying the first
 * answer's timestamp as its cursor. Only records requests logged after the count taken in before
 * are compared.
 */
package com.elnonix.manga.increase.invite_premium

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The invite records, opened by the friends-list title of the invite-for-Premium page: the first
 * page (api/new/newuser/experiencecard/record) shows the friends, and its cursor asks for the next.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendRecordActTest {

    private val server = StandInServer.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun laidOut(view: View): View {
        // A fixed 1080 by 4000 size gives the list room to bind every row of the answers.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        return view
    }

    @Test
    fun friendsListTitleOpensTheRecordsWhichPageOnTheCursor() {
        server.forget(HOME).forget(RECORD)
        // The home answer has one friend, so the page shows its friends section with the title.
        server.answer(HOME, """{"code":1000,"msg":"ok","data":{"doubleTarget":5,"count":1,
            "list":[{"nickName":"Mira","rewards":3,"avatar":"","createTime":1765000000000}]}}""")
        // With nextPage true, the records screen asks again and sends this timestamp back.
        server.answer(RECORD, """{"code":1000,"msg":"ok","data":{"nextPage":true,"timestamp":1765000000000,
            "list":[{"nickName":"Mira","rewards":3,"avatar":"","createTime":1765000000000},
                    {"nickName":"Jon","rewards":1,"avatar":"","createTime":1764000000000}]}}""")
        val app = RuntimeEnvironment.getApplication()
        InviteFriend2GetPremiumAct.launch(app, "premium", "7")
        val page = Robolectric.buildActivity(InviteFriend2GetPremiumAct::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.binding.recyclerView
        assertTrue("no friends list", waitUntil { idle(); laidOut(list).findViewById<View>(R.id.tl_friends_list_name) != null })
        // A real 600 ms pause passes the click interval before the title is tapped.
        Thread.sleep(600)
        list.findViewById<View>(R.id.tl_friends_list_name)!!.performClick()
        // The click starts from the page activity, so the intent is read from that activity's
        // record.
        val opened = shadowOf(page).nextStartedActivity
        assertNotNull(opened)
        assertEquals(InviteFriendRecordAct::class.java.name, opened.component?.className)

        // drop(before) below skips records requests already logged, for example by another test.
        val before = server.receivedAt(RECORD).size
        val records = Robolectric.buildActivity(InviteFriendRecordAct::class.java, opened).setup().get()
        assertTrue("no records", waitUntil {
            idle()
            texts(laidOut(records.binding.rvContainer)).containsAll(listOf("Mira", "+3", "Jon", "+1"))
        })
        // The first page asks from cursor 0; the page's "nextPage" sends its timestamp back.
        assertTrue("no next page", waitUntil { idle(); server.receivedAt(RECORD).size >= before + 2 })
        // optLong gives 0 when the key is missing, so a first request sent without a timestamp
        // also reads as 0.
        val sent = server.receivedAt(RECORD).drop(before).map { JSONObject(it.body).optLong("timestamp") }
        // Every answer says nextPage true, so more requests may follow. Only the first two are
        // compared, and the wait asks for at least two.
        assertEquals(listOf(0L, 1765000000000L), sent.take(2))
    }

    companion object {
        private const val HOME = "api/new/newuser/experiencecard/homepage"
        private const val RECORD = "api/new/newuser/experiencecard/record"
    }
}
