package com.elnonix.manga.profile.task

import android.app.Activity
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.databinding.ItemDailySignBinding
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import qc.DailySignItem

/**
 * The daily-sign dialog (no screen of the tree opens it: started directly on the app's own start).
 * A signed-out user gets the rewards list (v1/dailySign/reward) in the 4-column grid; a tap on an
 * unclaimed day goes to the dialog's listener, a claimed day takes no tap; a failed answer takes
 * the placeholders away and shows the message.
 */
@RunWith(RobolectricTestRunner::class)
class DailySignDialogTest {

    private val server = StandInServer.server

    @Test
    fun showsTheDaysAndHandsAnUnclaimedOneToTheListener() {
        server.forget(REWARD)
        server.answer(REWARD, """{"code":1000,"msg":"ok","data":{"list":[
            {"id":"d1","cover":"","status":1,"claimTime":1700000000000},
            {"id":"d2","cover":"","status":0,"claimTime":0}]}}""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = DailySignDialog(activity)
        val signed = ArrayList<String>()
        dialog.listener = object : DailySignDialog.SignListener {
            override fun onSign(item: DailySignItem, readTime: String) { signed += item.id + "@" + readTime }
        }
        dialog.show()
        val grid = dialog.binding!!.rvContainer
        assertTrue(waitUntil { grid.adapter === dialog.adapter && grid.childCount == 2 })
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        val claimed = ItemDailySignBinding.bind(grid.getChildAt(0))
        val open = ItemDailySignBinding.bind(grid.getChildAt(1))
        assertEquals("Day 1", claimed.tvDay.text.toString())
        assertEquals(View.VISIBLE, claimed.ivClaimed.visibility)
        assertEquals(View.VISIBLE, open.tvUnclaimed.visibility)
        claimed.root.performClick()
        open.root.performClick()
        assertEquals(listOf("d2@2.47.17.2"), signed)
        assertTrue(server.receivedAt(REWARD).isNotEmpty())

        server.forget(REWARD).answer(REWARD, """{"code":5001,"msg":"sign closed","data":null}""")
        dialog.show()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "sign closed" })
        assertTrue(grid.adapter === dialog.adapter)
        assertEquals(0, dialog.adapter!!.itemCount)
    }

    companion object {
        const val REWARD = "v1/dailySign/reward"
    }
}
