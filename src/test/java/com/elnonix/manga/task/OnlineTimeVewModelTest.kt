/*
 * Checks the reading-time reward view model against canned server answers. Each test sets the
 * day's config, either by loading it through initOnlineTimeConfig or by writing configLiveData
 * directly, then runs startCountDownTimer by idling the main looper. It then counts the reward
 * requests the server received at REWARD. Counts are compared with a count taken just before the
 * step, so earlier requests at the same path don't change the result.
 */
package com.elnonix.manga.task

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The online reading-time reward (OnlineTimeVewModel) on the app's own start (StandInApp): the
 * day's config (api/task/read/info) from the app's own base URL, a reading period that counts
 * down and then claims its reward (api/task/read/reward), and the rules on when a period starts.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineTimeVewModelTest {

    /**
     * Shared through StandInServer, so a path can already hold requests from other tests; fresh
     * only drops the answers for INFO and REWARD.
     */
    private val server = StandInServer.server
    private lateinit var vm: OnlineTimeVewModel

    @Before
    fun fresh() {
        server.forget(INFO).forget(REWARD)
        // A new ViewModelStore per test gives a view model with no running timer and no elapsed
        // time carried over.
        vm = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[OnlineTimeVewModel::class.java]
    }

    /**
     * Wraps data in the success envelope with code 1000 that every answer here uses.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * The defaults give an open day with 120 of the 600-second limit used; isCanRead 0 and
     * daySeconds reaching 600 are the two cases expected to stop a period.
     */
    private fun config(isCanRead: Int = 1, daySeconds: Int = 120) = OnlineTimeVewModel.ModelOnlineTimeConfig(
        dayCoins = 30, timeSeconds = 30, coin = 10, dayTimeLimit = 600, isCanRead = isCanRead, daySeconds = daySeconds
    )

    private fun rewardsAsked() = server.receivedAt(REWARD).size

    @Test
    fun loadsTheDayAndClaimsThePeriodsRewardWhenItHasRunDown() {
        server.answer(INFO, ok("""{"dayCoins":30,"timeSeconds":30,"coin":10,"dayTimeLimit":600,"isCanRead":1,"daySeconds":120}"""))
        OnlineTimeVewModel.initOnlineTimeConfig(vm)
        assertTrue(waitUntil { vm.configLiveData.value != null })
        assertEquals(30, vm.configLiveData.value!!.timeSeconds)

        server.answer(REWARD, ok("""{"dayCoins":40,"daySeconds":150}"""))
        val before = rewardsAsked()
        vm.startCountDownTimer(7)
        // Thirty-one seconds of looper time pass the 30-second period (timeSeconds), so the
        // timer's finish runs and posts the claim.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(waitUntil { vm.rewardLiveData.value != null })
        assertEquals(before + 1, rewardsAsked())
        // The claim's body carries the pid passed to startCountDownTimer.
        assertEquals(7, JSONObject(server.receivedAt(REWARD).last().body).getInt("pid"))
        assertEquals(40, vm.rewardLiveData.value!!.dayCoins)
        // The reward answer held only dayCoins and daySeconds, yet reward reads 10, the config's
        // coin.
        assertEquals(10, vm.rewardLiveData.value!!.reward)
    }

    @Test
    fun aPeriodStartsOnlyWhileReadingCountsAndResumesWhereItPaused() {
        // Reading closed for the day, or the day's limit reached: no period starts.
        vm.configLiveData.value = config(isCanRead = 0)
        vm.startCountDownTimer(1)
        assertNull(vm.countDownTimer)
        vm.configLiveData.value = config(daySeconds = 600)
        vm.startCountDownTimer(1)
        assertNull(vm.countDownTimer)

        // A period paused after 12 of its 30 seconds runs out 18 seconds after it resumes.
        server.answer(REWARD, ok("""{"dayCoins":40,"daySeconds":150}"""))
        vm.configLiveData.value = config()
        // The elapsed time is in milliseconds: 12,000 of a 30-second period leaves 18 seconds.
        vm.elapsedTime = 12_000
        val before = rewardsAsked()
        vm.startCountDownTimer(2)
        // At 17 of the 18 remaining seconds the timer hasn't finished; the sleep gives any request
        // sent off the main thread time to arrive before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17))
        Thread.sleep(300)
        assertEquals(before, rewardsAsked())
        // Two more seconds make 19, past the 18 left, so exactly one claim follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(waitUntil { rewardsAsked() == before + 1 })
    }

    @Test
    fun aDailyLimitAnswerFillsTheDaysSecondsSoNoPeriodStarts() {
        // The refusal's code sits in the envelope with no data; the view model answers it by
        // setting daySeconds to the config's dayTimeLimit of 600.
        server.answer(REWARD, ok("""{"code":2004}"""))
        vm.configLiveData.value = config()
        vm.receiveOnlineTimeReward(3)
        assertTrue(waitUntil { vm.configLiveData.value!!.daySeconds == 600 })
        vm.startCountDownTimer(1)
        assertNull(vm.countDownTimer)
    }

    companion object {
        /**
         * Paths under the app's base URL, used both to set answers and to read the requests
         * received.
         */
        const val INFO = "api/task/read/info"
        const val REWARD = "api/task/read/reward"
    }
}
