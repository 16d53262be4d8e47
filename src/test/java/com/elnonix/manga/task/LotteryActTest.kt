/*
 * Tests the lucky wheel activity against canned answers for its info, turn and receive paths.
 * open() serves four coin gifts with version 42 and starts the activity with the intent the task
 * center uses. The info answer sets the spin count and the wheel's items. A tap on the start
 * button sends a turn, runs the spin animation and shows the prize popup. Collecting the prize
 * sends the receive request. Closing returns tokens, spins used and the daily total as a result.
 * The tests also cover a refused turn, a spin with none left, the lights' blink rates and the
 * banner under the wheel.
 */
package com.elnonix.manga.task

import android.content.Intent
import android.os.Looper
import com.elnonix.manga.StandInServer
import com.elnonix.manga.task.lottery.LotteryAct
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.ads.BannerAdNetwork
import unnamed.UiUtils
import java.time.Duration

/**
 * The lucky wheel (task.lottery.LotteryAct) as the task center's wheel task opens it: the day's
 * spins (api/task/wheel/info), a spin (turn) that stops on the server's gift and claims it
 * (receive), and the tokens handed back to the task center; a refused turn uses no spin.
 */
@RunWith(RobolectricTestRunner::class)
class LotteryActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Moves the clock an hour forward per test before any clicks.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        server.forget(INFO).forget(TURN).forget(RECEIVE)
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * count is the spins left; total stays 3, and the four gifts become the wheel's four items.
     */
    private fun open(count: Int = 3): LotteryAct {
        server.answer(INFO, ok("""{"total":3,"count":$count,"version":42,"gifts":[""" +
            """{"id":1,"type":"coin","amount":10},{"id":2,"type":"coin","amount":50},""" +
            """{"id":3,"type":"coin","amount":100},{"id":4,"type":"coin","amount":500}]}"""))
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), LotteryAct::class.java)
            .putExtra("task_title", "Lucky wheel")
        return Robolectric.buildActivity(LotteryAct::class.java, intent).setup().get()
    }

    private fun tap(view: android.view.View) {
        // Resetting the last click time and moving the clock a second lets every tap pass the
        // click guard.
        UiUtils.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun aSpinStopsOnTheServersGiftClaimsItAndHandsTheTokensBack() {
        val act = open()
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 3" })
        assertEquals(4, act.binding.vLottery.items.size)

        // goodsId 3 picks the gift worth 100, which the prize popup later shows as "+100".
        server.answer(TURN, ok("""{"total":3,"count":2,"version":42,"goodsId":3}"""))
        server.answer(RECEIVE, ok("{}"))
        val before = server.receivedAt(TURN).size
        tap(act.binding.rlStart)
        assertTrue(waitUntil { server.receivedAt(TURN).size > before })
        // The turn sends back the version from the info answer (42).
        assertEquals(42L, JSONObject(server.receivedAt(TURN).last().body).getLong("version"))
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 2" })
        // The wheel takes three seconds to stop on the gift (MultiModeAnimatorListener), shows
        // it, and claims it once the prize popup is collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val prize = act.dialog!!
        assertTrue(prize.isShowing)
        assertEquals("+100", prize.findViewById<android.widget.TextView>(com.elnonix.manga.R.id.tv_tokens)!!.text.toString())
        // No claim is sent while the prize popup is only showing.
        assertTrue(server.receivedAt(RECEIVE).isEmpty())
        tap(prize.findViewById(com.elnonix.manga.R.id.tv_collect)!!)
        assertTrue(waitUntil { server.receivedAt(RECEIVE).isNotEmpty() })
        // The claim carries the same version (42).
        assertEquals(42L, JSONObject(server.receivedAt(RECEIVE).last().body).getLong("version"))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Claimed" })

        // Closing hands the task center the spins used and the tokens won.
        act.back()
        val result = shadowOf(act).resultIntent
        // tokens is the 100 won; current is the spins used (total 3 minus count 2 = 1); target is
        // the total of 3.
        assertEquals(100, result.getIntExtra("tokens", 0))
        assertEquals(1, result.getIntExtra("current", 0))
        assertEquals(3, result.getIntExtra("target", 0))
    }

    @Test
    fun aRefusedTurnUsesNoSpin() {
        val act = open()
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 3" })
        // A refusal in the envelope's own code leaves the count and the wheel untouched.
        server.answer(TURN, """{"code":2101,"msg":"version changed","data":null}""")
        val before = server.receivedAt(TURN).size
        val claims = server.receivedAt(RECEIVE).size
        tap(act.binding.rlStart)
        assertTrue(waitUntil { server.receivedAt(TURN).size > before })
        // The start button is disabled during a turn and comes back once the refusal is handled.
        assertTrue(waitUntil { act.binding.rlStart.isEnabled })
        assertEquals("Spins left today: 3", act.binding.tvCount.text.toString())
        assertEquals(claims, server.receivedAt(RECEIVE).size)
    }

    @Test
    fun aRefusedTurnLeavesTheWheelReadyForTheNextSpin() {
        val act = open()
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 3" })
        // The answer arrives, but the turn inside it is refused (its own code above 1000).
        server.answer(TURN, ok("""{"code":2102,"msg":"no turn","total":3,"count":3,"version":42}"""))
        val before = server.receivedAt(TURN).size
        tap(act.binding.rlStart)
        assertTrue(waitUntil { server.receivedAt(TURN).size > before })
        assertTrue(waitUntil { act.binding.rlStart.isEnabled })

        // Forgetting first ensures the good answer replaces the refused one for the second tap.
        server.forget(TURN).answer(TURN, ok("""{"total":3,"count":2,"version":42,"goodsId":3}"""))
        tap(act.binding.rlStart)
        // Exactly one more turn has been sent since the refused one.
        assertTrue(waitUntil { server.receivedAt(TURN).size > before + 1 })
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 2" })
    }

    @Test
    fun withNoSpinsLeftTheStartButtonSpinsNothing() {
        // With count 0 the start tap has to send nothing.
        val act = open(count = 0)
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 0" })
        server.answer(TURN, ok("""{"total":3,"count":3,"version":42,"goodsId":3}"""))
        val before = server.receivedAt(TURN).size
        tap(act.binding.rlStart)
        // Waits up to the given time and expects that no turn request appears.
        assertFalse(waitUntil(1_500) { server.receivedAt(TURN).size > before })
        assertEquals("Spins left today: 0", act.binding.tvCount.text.toString())
    }

    /** The wheel's lights (WeakRefHandler) blink every 800 ms, every 200 ms while it spins. */
    @Test
    fun theLightsBlinkFasterWhileTheWheelSpins() {
        val act = open()
        assertTrue(waitUntil { act.binding.tvCount.text.toString() == "Spins left today: 3" })
        val lights = act.binding.bgLottery
        // useOnLights records which of the two light states is showing.
        val lit = lights.useOnLights
        // At the slow 800 ms rate one interval flips the lights once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertEquals(!lit, lights.useOnLights)
        server.answer(TURN, """{"code":2101,"msg":"version changed","data":null}""")
        tap(act.binding.rlStart)
        // After the tap, 200 ms already flips them back, which only happens at the faster rate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(lit, lights.useOnLights)
    }

    @After
    fun noBannerFill() = BannerAdNetwork.fillNextLoads(false)

    /** The banner below the wheel (LotteryAdListener): hidden on "no fill", shown once one loads. */
    @Test
    fun theBannerShowsOnlyWhenOneLoads() {
        BannerAdNetwork.fillNextLoads(false)
        val empty = open()
        shadowOf(Looper.getMainLooper()).idle()
        // The banner's empty load is reported asynchronously, hence the wait for GONE.
        assertTrue(waitUntil { empty.binding.flBanner.visibility == android.view.View.GONE })

        BannerAdNetwork.fillNextLoads(true)
        val act = open()
        assertTrue(waitUntil { act.binding.flBanner.visibility == android.view.View.VISIBLE })
        // The loaded banner sits inside flBanner's first child, which holds just that one view.
        assertEquals(1, (act.binding.flBanner.getChildAt(0) as android.view.ViewGroup).childCount)
    }

    private companion object {
        const val INFO = "api/task/wheel/info"
        const val TURN = "api/task/wheel/turn"
        const val RECEIVE = "api/task/wheel/receive"
    }
}
