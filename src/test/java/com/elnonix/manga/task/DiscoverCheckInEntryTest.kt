/*
 * Tests the Discover tab's check-in entry inside DiscoverHostActivity, with the info answer set
 * per test. Starting the host sends its own info request, and open() waits for it. The entry's
 * visibility and reward then follow from the week in that answer. A tap on a visible entry starts
 * CheckInDialogAct, which the test reads from the shadow activity's started intents.
 */
package com.elnonix.manga.task

import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverHostActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInDialogAct
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppContext

/**
 * The Discover tab's check-in entry: shown with the day's reward while the app-wide check-in config
 * (api/task/sign/info) holds a day ready to claim, hidden otherwise; a tap opens the check-in popup.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverCheckInEntryTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Moves the clock an hour forward per test before the host starts.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        DiscoverSamples.install()
        // Clears the shared store, so the config loaded by the host is a new CheckInConfigVM.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Rewards are n*1000; for today = 3, days 1-2 get state 2, day 3 gets state 1, and days 4-7
     * get state 0.
     */
    private fun week(today: Int) = (1..7).joinToString(",", "[", "]") {
        """{"n":$it,"reward":${it * 1000},"state":${if (it < today) 2 else if (it == today) 1 else 0}}"""
    }

    private fun open(list: String): DiscoverHostActivity {
        // Forgetting first ensures this test's list is the one served.
        server.forget(INFO).answer(INFO, """{"code":1000,"msg":"ok","data":{"enable":true,"days":7,"list":$list}}""")
        // The count taken before starting lets the wait detect the request the host sends as it
        // starts.
        val before = server.receivedAt(INFO).size
        val act = Robolectric.buildActivity(DiscoverHostActivity::class.java).setup().get()
        assertTrue(waitUntil { server.receivedAt(INFO).size > before })
        return act
    }

    @Test
    fun readyDayShowsTheEntryWithItsRewardAndATapOpensThePopup() {
        val act = open(week(3))
        val binding = act.discover.binding!!
        assertTrue(waitUntil { binding.clCheckInNew.visibility == View.VISIBLE })
        // Day 3's reward of 3000 shows with a grouping separator.
        assertEquals("3,000", binding.tvCatGet.text.toString())

        binding.clCheckInNew.performClick()
        // Robolectric records the started intent instead of launching the activity, so the test
        // reads its target class.
        val started = shadowOf(act).nextStartedActivity
        assertEquals(CheckInDialogAct::class.java.name, started.component?.className)
    }

    @Test
    fun aClaimedDayKeepsTheEntryHidden() {
        // Day 3 already claimed (state 2): nothing is ready.
        val claimed = week(4).replace(""""n":4,"reward":4000,"state":1""", """"n":4,"reward":4000,"state":0""")
        val act = open(claimed)
        val config = ViewModelProvider(
            AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[CheckInConfigVM::class.java]
        // The config still reports day 3 as current; the wait also ensures the answer has been
        // applied before the entry is checked.
        assertTrue(waitUntil { config.checkInList.value?.currentCheckIn?.n == 3 })
        assertEquals(View.GONE, act.discover.binding!!.clCheckInNew.visibility)
    }

    private companion object {
        const val INFO = "api/task/sign/info"
    }
}
