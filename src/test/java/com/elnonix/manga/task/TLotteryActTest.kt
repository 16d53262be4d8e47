/*
 * Opens TLotteryAct with a title and a token balance, while the wheel's info answer holds four
 * token prizes at version 7. Rewarded ads are set to fill, so a tap on layout2 goes through the
 * video to a turn request. Each spin checks that the turn echoes the info's version. The tests
 * then either drive the main looper through the wheel's stop and the success dialog, or check that
 * a refused turn reloads the info and gives the spin back. The After step turns ad fill off again
 * so later tests don't get filled loads.
 */
package com.elnonix.manga.task

import android.content.Intent
import android.os.Looper
import com.elnonix.manga.StandInServer
import com.elnonix.manga.task.lottery.TLotteryAct
import com.elnonix.manga.task.lottery.TLotterySuccessDialog
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.ads.RewardedAdNetwork
import java.time.Duration

/**
 * The A/B lucky wheel (task.lottery.TLotteryAct; built, not reached: nothing opens it): the wheel's
 * prizes (api/task/wheel/v2/info), a spin paid by a rewarded video whose turn (v2/turn) stops on the
 * server's prize and shows it in the success dialog; a refused turn reloads the wheel.
 */
@RunWith(RobolectricTestRunner::class)
class TLotteryActTest {

    /**
     * Shared across tests, so request counts are read as differences from a count taken before
     * each step.
     */
    private val server = StandInServer.server

    @Before
    fun fresh() {
        server.forget(INFO).forget(TURN)
        // Every test starts from this answer: version 7 is what each turn must send back, and the
        // four gifts fill the wheel's items.
        server.answer(INFO, ok("""{"total":3,"count":1,"version":7,"gifts":[{"id":1,"type":"token","amount":10},""" +
            """{"id":2,"type":"token","amount":50},{"id":3,"type":"token","amount":100},{"id":4,"type":"token","amount":500}]}"""))
        // Without a filled load the spin's rewarded video wouldn't be available and no turn would
        // be sent.
        RewardedAdNetwork.fillNextLoads(true)
    }

    @After
    fun noFill() = RewardedAdNetwork.fillNextLoads(false)

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun open(): TLotteryAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), TLotteryAct::class.java)
            .putExtra("task_title", "Lucky wheel").putExtra("balance_tokens", 120L)
        val act = Robolectric.buildActivity(TLotteryAct::class.java, intent).setup().get()
        // Waiting for the spins line ensures the info has loaded before any tap.
        assertTrue(waitUntil { act.binding.tvTokens.text.toString() == "Spins left: 1/6" })
        return act
    }

    private fun spin(act: TLotteryAct): Int {
        val before = server.receivedAt(TURN).size
        // Moves the clock on a second before the click, so the tap comes later than any earlier
        // one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        act.binding.layout2.performClick()
        assertTrue(waitUntil { server.receivedAt(TURN).size > before })
        assertEquals(7L, JSONObject(server.receivedAt(TURN).last().body).getLong("version"))
        // Returns the turn count from before the spin; the tests here don't use it.
        return before
    }

    @Test
    fun aSpinStopsOnTheServersPrizeAndShowsIt() {
        val act = open()
        assertEquals(4, act.binding.lotteryView.items.size)
        // goodsId 3 matches the third gift, amount 100, and reward 100 is the figure the dialog
        // shows.
        server.answer(TURN, ok("""{"total":3,"count":0,"version":8,"goodsId":3,"goodsType":2,"reward":100}"""))
        spin(act)
        // The wheel takes three seconds to stop on the prize (once the turn's answer came); the dialog
        // follows a second later.
        assertTrue(waitUntil {
            // Idling in 200 ms steps inside the wait lets the three-second stop and the one-second
            // delay run on the looper while the turn's answer arrives off it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            (ShadowDialog.getLatestDialog() as? TLotterySuccessDialog)?.isShowing == true
        })
        val dialog = ShadowDialog.getLatestDialog() as TLotterySuccessDialog
        assertEquals("+100", dialog.binding.tvReward.text.toString())
        // The balance in the dialog stays the 120 from the intent; the prize isn't added there.
        assertEquals("120", dialog.binding.tvBalance.text.toString())
        assertEquals("No spins left: 0/6", act.binding.tvTokens.text.toString())

        // Going back sets the result that hands the prize and the progress figures to whoever
        // opened the wheel.
        act.back()
        val result = shadowOf(act).resultIntent
        assertEquals(100, result.getIntExtra("tokens", 0))
        assertEquals(3, result.getIntExtra("current", 0))
        assertEquals(3, result.getIntExtra("target", 0))
    }

    @Test
    fun aRefusedTurnReloadsTheWheelAndShowsNoPrize() {
        val act = open()
        val infos = server.receivedAt(INFO).size
        // A refusal with no data: the wheel is expected to load its info again rather than turn.
        server.answer(TURN, """{"code":2101,"msg":"version changed","data":null}""")
        spin(act)
        assertTrue(waitUntil { server.receivedAt(INFO).size > infos })
        // The spin control is enabled again once the reload has come.
        assertTrue(waitUntil { act.binding.layout2.isEnabled })
        // Five seconds exceed the three-second stop plus the one-second delay, so a dialog would
        // be showing by now if one were coming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(ShadowDialog.getLatestDialog() as? TLotterySuccessDialog)
        assertEquals("Spins left: 1/6", act.binding.tvTokens.text.toString())
    }

    private companion object {
        const val INFO = "api/task/wheel/v2/info"
        const val TURN = "api/task/wheel/v2/turn"
    }
}
