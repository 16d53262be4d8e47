package com.elnonix.manga.reward_gift

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.model.rewardgift.ModelActiveRewardGift
import com.elnonix.manga.view.RewardGiftViewGroup
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppSettings
import java.time.Duration

/**
 * The rules the gift sheet rests on: a gift costs its price times the count from the balance of
 * its kind (checked before any request, and again by the server's 1201), and a gift list that
 * fails with nothing to show closes the sheet with the message.
 */
@RunWith(RobolectricTestRunner::class)
class RewardGiftRulesTest {

    private val server get() = StandInServer.server

    @Before
    fun fresh() {
        DetailTestSupport.freshClickRule()
        for (path in listOf("api/new/rewards/fans/list", "api/new/rewards/goods/list", "api/new/rewards/book/pay")) server.forget(path)
        server.answer("api/new/rewards/fans/list", ok("""{"list":[],"nextPage":false,"timestamp":0}"""))
    }

    /** The fans ranking of b-rule (as FansRankingActivity.start opens it), its gift button tapped. */
    private fun openSheet(): RewardGiftFragment {
        val context = RuntimeEnvironment.getApplication()
        FansRankingActivity.start(context, "b-rule", 0)
        val intent = org.robolectric.Shadows.shadowOf(context).nextStartedActivity
        val screen = Robolectric.buildActivity(FansRankingActivity::class.java, intent).setup().get()
        var sheet: RewardGiftFragment? = null
        // The sheet is kept as its view is made: a list that fails at once may close it before a
        // wait could find it.
        screen.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is RewardGiftFragment && f.tag == "reward_gift") sheet = f
            }
        }, false)
        tap(screen.binding.ivGift)
        assertTrue(waitUntil { sheet != null })
        return sheet!!
    }

    private fun sendFirstGift(sheet: RewardGiftFragment) {
        assertTrue(waitUntil { sheet.giftAdapter.count > 0 && sheet.rewardViewModel.rewardList.value != null })
        var row: View? = null
        assertTrue(waitUntil {
            layOut(sheet.dialog!!.window!!.decorView)
            row = (sheet.getBinding()!!.vpGift.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
            row != null
        })
        tap(row!!.findViewById<View>(R.id.ll_gift)!!)
        tap(sheet.getBinding()!!.tvSend)
    }

    private fun notEnoughShown(title: String) = waitUntil {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
        dialog?.isShowing == true && texts(dialog.window!!.decorView).contains(title)
    }

    private fun texts(view: View): List<String> = DetailTestSupport.texts(view)

    @Test
    fun aGiftDearerThanTheBalanceIsNotSentAndTheGemsOfferShows() {
        AppSettings.coinGoods = 10f
        server.answer("api/new/rewards/goods/list", ok("""{"list":[{"id":31,"cover":"","type":2,"score":50.0}]}"""))
        sendFirstGift(openSheet())

        assertTrue("no not-enough notice", notEnoughShown("Not enough gems"))
        assertTrue(server.receivedAt("api/new/rewards/book/pay").isEmpty())
    }

    @Test
    fun theServersTooLowAnswerShowsTheNoticeAndKeepsItsBalances() {
        AppSettings.coinGiftGoods = 100f
        server.answer("api/new/rewards/goods/list", ok("""{"list":[{"id":32,"cover":"","type":1,"score":5.0}]}"""))
            .answer("api/new/rewards/book/pay", """{"code":1201,"msg":"low","data":{"myCoins":{"goods":0,"giftGoods":2}}}""")
        sendFirstGift(openSheet())

        assertTrue("no not-enough notice", notEnoughShown("Not enough coins"))
        assertEquals(1, server.receivedAt("api/new/rewards/book/pay").size)
        assertEquals(2f, AppSettings.coinGiftGoods)
    }

    @Test
    fun sendersGivenAgainRunThroughOneCycleNotTwo() {
        val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val anim = RewardGiftViewGroup(screen).also { screen.setContentView(it) }
        val senders = listOf("Ann", "Ben", "Cat").map { ModelActiveRewardGift(it, "", "", 1, "") }
        // Animations end as they start, so idling ends while gifts are still cycling.
        ValueAnimator.setDurationScale(0f)
        anim.setGifts(senders)
        shadowOf(Looper.getMainLooper()).idle()
        // The same senders again while the first cycle runs: it starts over, shows one sender each
        // 2 s, so the second row has reached the third sender after 4 s.
        anim.setGifts(senders)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100))
        assertEquals("Cat", anim.getChildAt(1).findViewById<TextView>(R.id.tv_name)!!.text.toString())
    }

    @Test
    fun aFailedGiftListWithNothingCachedClosesTheSheetWithTheMessage() {
        server.answer("api/new/rewards/goods/list", fail(1301, "Gifts are resting"))
        // No gift kept from an earlier list.
        kotlinx.coroutines.runBlocking { com.elnonix.manga.AppDatabase.INSTANCE.rewardGiftDao().deleteAll() }
        val sheet = openSheet()

        assertTrue(waitUntil { !sheet.isAdded })
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Gifts are resting" })
    }
}
