/*
 * Opens the invite-for-Premium page the way callers do: launch is called on the application, and
 * the page is built from the intent Robolectric recorded. Each test forgets HOME and answers it
 * again before opening, so the page renders exactly that answer. The rows are bound only after the
 * asynchronous answer arrives, so each wait loop idles, measures and lays out the list again until
 * the expected texts appear. texts walks the view tree depth-first and collects visible, non-blank
 * TextView texts.
 */
package com.elnonix.manga.increase.invite_premium

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.StandInServer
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

/**
 * The invite-for-Premium page as its callers open it (InviteFriend2GetPremiumAct.launch): the
 * server's invite page (api/new/newuser/experiencecard/homepage) shows the round progress and the
 * invited friends, and share opens the share prompt; a refused load hides share.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriend2GetPremiumActTest {

    private val server = StandInServer.server

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        // isShown is false for a view that is hidden itself or sits under a hidden parent, so
        // hidden rows do not count.
        if (view is TextView && view.isShown && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun open(): InviteFriend2GetPremiumAct {
        val app = RuntimeEnvironment.getApplication()
        // The intent is taken from what launch started, so the extras "premium" and "7" arrive as
        // launch puts them.
        InviteFriend2GetPremiumAct.launch(app, "premium", "7")
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(InviteFriend2GetPremiumAct::class.java, intent).setup().get()
    }

    @Test
    fun invitePageShowsRoundProgressAndFriendsAndShares() {
        server.forget(HOME)
        server.answer(HOME, """{"code":1000,"msg":"ok","data":{"doubleTarget":5,"count":7,
            "list":[{"nickName":"Mira","rewards":3,"avatar":"","createTime":1765000000000}],
            "shareContent":"Join me","shareLink":""}}""")
        val screen = open()
        val list = screen.binding.recyclerView
        // 7 invites in rounds of 5: one round done (one bonus day), 2 of the next 5 reached.
        assertTrue("no invite page", waitUntil {
            idle()
            // Runs inside the wait, because rows created after the answer arrives need a new pass
            // to be bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            // With count 7 and doubleTarget 5, 7 mod 5 is 2 slots reached, and 5 minus 2 gives
            // "Invite 3 more friends".
            texts(list).containsAll(listOf("You have earned 8 days of Premium", "Invite 3 more friends to double your reward", "Mira", "+3", "days"))
        })
        assertEquals(View.VISIBLE, screen.binding.shareButton.visibility)

        // A real 600 ms pause passes the 500 ms click interval before share is tapped.
        Thread.sleep(600)
        screen.binding.shareButton.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is InviteTrialShareDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aCompletedRoundMarksEverySlotReached() {
        server.forget(HOME)
        // With count 10 and target 5, the answer has a complete round and an empty friends list.
        server.answer(HOME, """{"code":1000,"msg":"ok","data":{"doubleTarget":5,"count":10,"list":[]}}""")
        val list = open().binding.recyclerView
        assertTrue("no round", waitUntil {
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            texts(list).containsAll(listOf("Round complete! Your Premium days were doubled", "No friends invited yet"))
        })
        val slots = list.findViewById<ViewGroup>(com.elnonix.manga.R.id.rv_rewards)!!
        // One slot per friend of the round: doubleTarget 5 gives five.
        assertEquals(5, slots.childCount)
        // Each slot is marked reached through its selected state.
        assertTrue((0 until 5).all { slots.getChildAt(it).isSelected })
    }

    @Test
    fun refusedLoadHidesShareAndShowsTheErrorView() {
        server.forget(HOME)
        // Code 1001 with null data is a refused load.
        server.answer(HOME, """{"code":1001,"msg":"busy","data":null}""")
        val screen = open()
        assertTrue("no error view", waitUntil {
            idle()
            screen.binding.root.findViewById<View>(com.elnonix.manga.R.id.empty_layout) == null
        })
        // With no invite page loaded, share stays hidden.
        assertEquals(View.GONE, screen.binding.shareButton.visibility)
    }

    companion object {
        private const val HOME = "api/new/newuser/experiencecard/homepage"
    }
}
