/*
 * Reaches MealSubsidyAct the way a user does. TaskAct is opened with a task list of one type 10
 * row, that row's receive button is tapped, and the Intent the tap starts builds the meal page.
 * The breakfast info answer sets the meal's countdown: 0 in the claim tests, 90000 in the test
 * where the meal has not opened. The sign answer then decides between the success popup and a
 * toast. tap() clears UiUtils.lastClickTime and moves the clock before each click, so a tap soon
 * after another is not ignored. fresh() clears the app-wide view model store, so meal data does
 * not carry over between tests.
 */
package com.elnonix.manga.task.mealsubsidy

import android.content.Intent
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.task.TaskAct
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.UiUtils
import java.time.Duration

/**
 * The meal subsidy as the task center's meal task opens it: an open meal is claimed
 * (api/task/breakfast/sign) and its popup hands the tokens back; a refused claim shows the server's
 * message; before the meal opens, a tap shows the time left and claims nothing.
 */
@RunWith(RobolectricTestRunner::class)
class MealSubsidyActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // Forgets answers other tests left on the four paths this class queues.
        server.forget(INFO).forget(SIGN).forget(LIST).forget(BOOKS)
        // The store is app-wide, so it is cleared under its own lock.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Each page loads the book list, so one answer is queued for every test; the first test
        // waits for its title to appear.
        server.answer(BOOKS, ok("""{"list":[{"name":"Moon Diner","cover":"","bookId":"a1","categoryStr":"Food"}]}"""))
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun tap(view: View) {
        // Zeroing the last click time and moving the clock one second lets each click through.
        UiUtils.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The task center's meal task (type 10) opens the page. */
    private fun openFromTaskCenter(meal: String): MealSubsidyAct {
        // A single type 10 row with state 0, whose receive button opens the meal page.
        server.answer(LIST, ok("""{"list":[{"type":10,"title":"Meal subsidy","state":0}],"isTargetAudience":true}"""))
        server.answer(INFO, ok(meal))
        val intent = ProfileRoutes.intent(AppContext.get(), ProfileRoutes.TASK).putExtra("source_type", 1)
        val center = Robolectric.buildActivity(TaskAct::class.java, intent).setup().get()
        var row: View? = null
        // Rows appear only after the list request returns, so each poll lays out the list and
        // searches it again; row is filled in as a side effect.
        assertTrue(waitUntil {
            DiscoverSamples.layout(center.window.decorView)
            val list = center.binding.listThird
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { DiscoverSamples.texts(it).any { t -> t.startsWith("Meal subsidy") } }
            row != null
        })
        tap(row!!.findViewById(com.elnonix.manga.R.id.tv_receive)!!)
        // The tap starts the meal page on the task centre; nextStartedActivity takes that Intent.
        val started = shadowOf(center).nextStartedActivity
        assertEquals(MealSubsidyAct::class.java.name, started.component?.className)
        // The page is built from the very Intent the tap started, so any extras the task centre
        // puts on it reach the page.
        return Robolectric.buildActivity(MealSubsidyAct::class.java, started).setup().get()
    }

    @Test
    fun anOpenMealIsClaimedAndItsPopupHandsTheTokensBack() {
        // An open meal: countdown 0, with currentId 3.
        val page = openFromTaskCenter("""{"id":1,"currentId":3,"period":2,"mealType":2,"status":0,"countdown":0}""")
        assertTrue(waitUntil { DiscoverSamples.layout(page.window.decorView); DiscoverSamples.texts(page.window.decorView).contains("Moon Diner") })
        server.answer(SIGN, ok("""{"id":3,"reward":20,"extra":40}"""))
        // Counts earlier SIGN requests, so the wait below needs this screen's own claim.
        val before = server.receivedAt(SIGN).size
        tap(page.binding.tvGet)
        assertTrue(waitUntil { server.receivedAt(SIGN).size > before })
        // The claim sends currentId (3), not the info's id (1).
        assertEquals(3, JSONObject(server.receivedAt(SIGN).last().body).getInt("id"))

        var popup: Intent? = null
        // Keeps the started Intent in popup when it appears, since nextStartedActivity removes it
        // from the queue.
        assertTrue(waitUntil { shadowOf(page).nextStartedActivity?.also { popup = it } != null })
        assertEquals(EatMealSuccessDialogAct::class.java.name, popup!!.component?.className)
        val dialog = Robolectric.buildActivity(EatMealSuccessDialogAct::class.java, popup).setup().get()
        assertTrue(DiscoverSamples.texts(dialog.window.decorView).contains("+20"))
        tap(dialog.binding.ivClose)
        assertTrue(dialog.isFinishing)
        // The popup finishes with the reward, 20, in its tokens extra; the answer's extra of 40 is
        // not what is handed back.
        assertEquals(20, shadowOf(dialog).resultIntent.getIntExtra("tokens", 0))
    }

    @Test
    fun beforeTheMealOpensATapShowsTheTimeLeftAndClaimsNothing() {
        // The countdown is 90000, and the expected text below reads 01:2x or 01:3x.
        val page = openFromTaskCenter("""{"id":1,"currentId":3,"period":2,"mealType":2,"status":0,"countdown":90000}""")
        assertTrue(waitUntil { page.viewModel.mealData.value != null })
        val before = server.receivedAt(SIGN).size
        tap(page.binding.tvGet)
        assertTrue(waitUntil { page.binding.tvToast.visibility == View.VISIBLE })
        // The range 01:20 to 01:39 fits 90,000 ms, which is 01:30, while allowing for the clock
        // moving between loading and tapping.
        assertTrue(page.binding.tvToast.text.toString(), page.binding.tvToast.text.toString().matches(Regex("Get your lunch allowance in 01:[23]\\d")))
        // No claim request is sent while the countdown runs.
        assertEquals(before, server.receivedAt(SIGN).size)
    }

    @Test
    fun aRefusedClaimShowsTheServersMessageAndOpensNoPopup() {
        val page = openFromTaskCenter("""{"id":1,"currentId":4,"period":3,"mealType":3,"status":0,"countdown":0}""")
        assertTrue(waitUntil { page.viewModel.mealData.value != null })
        // The claim is refused with code 1102, and its msg is the text the toast must show.
        server.answer(SIGN, """{"code":1102,"msg":"Already claimed","data":null}""")
        tap(page.binding.tvGet)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Already claimed" })
        // A refused claim starts no activity, so no popup opens.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    private companion object {
        const val INFO = "api/task/breakfast/info"
        const val SIGN = "api/task/breakfast/sign"
        const val LIST = "api/task/list"
        const val BOOKS = "api/new/task/booklist"
    }
}
