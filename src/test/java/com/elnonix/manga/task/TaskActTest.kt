/*
 * Builds TaskAct from the Profile route after open() sets answers for the balance, task list,
 * reading, sign-in and box paths. Most tests find a row in listThird by the start of its text and
 * tap its tv_receive button through tap(), which resets UiUtils.lastClickTime and moves the clock
 * so each click gets through. Other tests read activity or view model members directly, such as
 * taskViewModel, onTaskItemClick, taskAdapter.placeholderList and progressDialog. Each test first
 * clears the app-wide view model store and every answer it uses, so results from an earlier test
 * aren't read again.
 */
package com.elnonix.manga.task

import android.content.Intent
import android.os.Looper
import android.view.View
import com.elnonix.libstyle.rolling_text.strategy.Direction
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.task.token.TokenRecordAct
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils
import java.time.Duration

/**
 * The task center (TaskAct) as the Profile tab's Tasks entry opens it (ProfileRoutes.TASK): the
 * balance and the server's tasks, a claimable task's reward request, the token records from the
 * balance, the exchange rule, and the offer wall when no offer SDK answers.
 */
@RunWith(RobolectricTestRunner::class)
class TaskActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // An hour ahead on the clock keeps earlier taps and timed states well in the past for this
        // test.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        // BOX_REWARD isn't dropped here; the box test drops and sets it itself.
        server.forget(BALANCE).forget(LIST).forget(READ_INFO).forget(SIGN_INFO).forget(BOX_INFO)
            .forget(EMAIL_SIGN).forget(EXCHANGE).forget(FIRST).forget(PUSH_SWITCH)
        // Cleared under the store's lock, so view models held in AppContext, such as
        // UserViewModel, start afresh.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * coin becomes the balance and tasks goes into the default list answer; list replaces the
     * whole answer, as the refusal test does.
     */
    private fun open(
        coin: Long = 1250,
        tasks: String = TASKS,
        box: String = BOX,
        list: String = ok("""{"list":$tasks,"isTargetAudience":true}""")
    ): TaskAct {
        // A diamond value of 3.5 shows as "3.5", and expired 30 reaches the token records as
        // expiredDays.
        server.answer(BALANCE, ok("""{"coin":$coin,"diamond":3.5,"expired":30}"""))
        server.answer(LIST, list)
        server.answer(READ_INFO, ok("""{"dayCoins":30,"timeSeconds":30,"coin":10,"dayTimeLimit":600,"isCanRead":1,"daySeconds":120}"""))
        server.answer(SIGN_INFO, ok("""{"enable":true,"days":7,"list":[{"n":1,"reward":100,"state":1}]}"""))
        server.answer(BOX_INFO, ok(box))
        // The Profile tab's Tasks entry: the route names the task center.
        val context = AppContext.get()
        val intent = ProfileRoutes.intent(context, ProfileRoutes.TASK).putExtra("source_type", 1)
        // Checks that the Profile route resolves to TaskAct before the activity is built with that
        // same intent.
        assertEquals(TaskAct::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(TaskAct::class.java, intent).setup().get()
    }

    private fun texts(act: TaskAct): List<String> {
        // The window is laid out before its texts are collected.
        DiscoverSamples.layout(act.window.decorView)
        return DiscoverSamples.texts(act.window.decorView)
    }

    private fun tap(view: View) {
        // Clearing the last-click time and moving the clock a second keep UiUtils' click guard
        // from dropping this tap.
        UiUtils.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun row(act: TaskAct, title: String): View {
        val list = act.binding.listThird
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            // The match uses startsWith because a title can carry progress after it, as in "Read 3
            // books (1/3)".
            if (DiscoverSamples.texts(child).any { it.startsWith(title) }) return child
        }
        // Fails with every text in the window, so a missing row shows what was there instead.
        error("no row $title in ${texts(act)}")
    }

    @Test
    fun showsTheBalanceAndTheServersTasksAndAClaimPostsTheRewardRequest() {
        val act = open()
        // The notifications title appears only once the task list answer has been shown.
        assertTrue(waitUntil { texts(act).contains("Turn on notifications") })
        val shown = texts(act)
        // 1250 shows grouped as "1,250", and the read task's n and total show as "(1/3)".
        assertTrue(shown.toString(), shown.containsAll(listOf("1,250", "3.5", "Bind your email", "Read 3 books (1/3)")))

        // The email task is in state 1, and its tap posts to the email sign path.
        server.answer(EMAIL_SIGN, ok("""{"id":12,"reward":30}"""))
        val before = server.receivedAt(EMAIL_SIGN).size
        tap(row(act, "Bind your email").findViewById<View>(com.elnonix.manga.R.id.tv_receive)!!)
        assertTrue(waitUntil { server.receivedAt(EMAIL_SIGN).size > before })
        // The reward's popup (TaskActCallback 10); closing it loads the balance and the tasks again.
        var popup: android.app.Dialog? = null
        assertTrue(waitUntil { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? TaskFirstGiftDialog)?.also { popup = it }?.isShowing == true })
        assertTrue(DiscoverSamples.texts(popup!!.window!!.decorView).containsAll(listOf("Email linked", "+30")))
        // Forgets first so the reload after closing gets 1280, not the old answer.
        server.forget(BALANCE).answer(BALANCE, ok("""{"coin":1280,"diamond":3.5,"expired":30}"""))
        val lists = server.receivedAt(LIST).size
        tap(popup.findViewById<View>(com.elnonix.manga.R.id.tv_collect)!!)
        // Both must happen: the counter shows the new balance and a new list request has arrived.
        assertTrue(waitUntil { act.binding.rollingCount.text.toString() == "1,280" && server.receivedAt(LIST).size > lists })
    }

    // Rule: the balance counter's roll (ScrollDirectionResolver, as the task center sets it): a digit
    // going up passes the digits between, going down the same ones backwards; an unchanged
    // character stays, and characters in no order roll straight down.
    @Test
    fun theBalanceCounterRollsDigitsThroughTheirOrderBothWays() {
        val act = open()
        assertTrue(waitUntil { act.binding.rollingCount.text.toString() == "1,250" })
        val strategy = act.binding.rollingCount.charStrategy!!
        val digits = act.binding.rollingCount.charOrders[0].toList()
        // Going from '2' up to '5' passes 3 and 4, with the direction as the strategy returns it.
        assertEquals(Pair(listOf('2', '3', '4', '5'), Direction.SCROLL_DOWN), strategy.findCharOrder('2', '5', digits))
        assertEquals(Pair(listOf('5', '4', '3', '2'), Direction.SCROLL_UP), strategy.findCharOrder('5', '2', digits))
        assertEquals(Pair(listOf('5'), Direction.SCROLL_DOWN), strategy.findCharOrder('5', '5', digits))
        // With no char order, the two characters form the whole path, in the given order.
        assertEquals(Pair(listOf('k', 'M'), Direction.SCROLL_DOWN), strategy.findCharOrder('k', 'M', null))
    }

    @Test
    fun theCheckInReminderSwitchSendsItsStateAndTurnsBackWhenRefused() {
        val act = open()
        // The sign-in info answer's enable true turns the switch on after loading.
        assertTrue(waitUntil { texts(act).contains("Turn on notifications") && act.binding.switchView.isChecked })
        // A refusal whose msg is expected as the toast.
        server.answer(PUSH_SWITCH, """{"code":1003,"msg":"Try again later","data":null}""")
        val before = server.receivedAt(PUSH_SWITCH).size
        act.binding.switchView.isChecked = false
        assertTrue(waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Try again later" })
        // The request's body carries the switch's new state, false.
        assertEquals(false, org.json.JSONObject(server.receivedAt(PUSH_SWITCH).last().body).getBoolean("enable"))
        // Refused, the switch is turned back on.
        assertTrue(act.binding.switchView.isChecked)

        // The stand-in keeps its last answer for a path: the refusal goes before the next one.
        server.forget(PUSH_SWITCH).answer(PUSH_SWITCH, ok("""{"enable":false}"""))
        act.binding.switchView.isChecked = false
        assertTrue(waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Check-in reminder off" })
        // Both changes of the switch sent a request, the refused one and the accepted one.
        assertEquals(before + 2, server.receivedAt(PUSH_SWITCH).size)
    }

    @Test
    fun theFirstVisitGiftShowsItsPopupUntilCollected() {
        // Set before opening, so the page finds the first-visit gift on its first load.
        server.answer(FIRST, ok("""{"reward":120}"""))
        val act = open()
        var popup: android.app.Dialog? = null
        assertTrue(waitUntil { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? TaskFirstGiftDialog)?.also { popup = it }?.isShowing == true })
        val shown = DiscoverSamples.texts(popup!!.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Winner of the day", "+120")))
        // The reward rolls onto the balance held (without one the page only reloads it): wait for it.
        assertTrue(waitUntil { act.binding.rollingCount.text.toString() == "1,250" })
        // The page's own loads settle first (no balance asked for half a second), so none answers between
        // the next two steps; then the server's balance holds the reward, so every later reload agrees with the roll.
        var rounds = 0
        // Repeats half-second rounds of looper idling and off-thread waiting until a round adds no
        // balance request, at most ten rounds; waitUntil with a false condition only waits its 500
        // ms.
        do {
            val asked = server.receivedAt(BALANCE).size
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            waitUntil(500) { false }
        } while (server.receivedAt(BALANCE).size != asked && ++rounds < 10)
        // 1370 is 1250 plus the 120 gift, so later reloads show the same figure the roll ends on.
        server.forget(BALANCE).answer(BALANCE, ok("""{"coin":1370,"diamond":3.5,"expired":30}"""))
        popup.findViewById<View>(com.elnonix.manga.R.id.tv_collect)!!.performClick()
        // Collecting closes the popup at once, before the roll finishes.
        assertFalse(popup.isShowing)
        assertTrue(server.receivedAt(FIRST).isNotEmpty())
        // Collected, the tokens roll onto the balance (the roll's frames run as time passes).
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); act.binding.rollingCount.text.toString() == "1,370" })
    }

    @Test
    fun aTaskDoneForTodayIgnoresItsButton() {
        // Both rows have n equal to total, and the test expects neither tap to start an activity.
        val act = open(tasks = """[{"type":7,"title":"Lucky wheel","total":3,"n":3,"state":3},""" +
            """{"type":8,"title":"Read 3 books","total":3,"n":3,"state":2,"tms":0}]""")
        assertTrue(waitUntil { texts(act).any { it.startsWith("Read 3 books") } })
        tap(row(act, "Lucky wheel").findViewById<View>(com.elnonix.manga.R.id.tv_receive)!!)
        tap(row(act, "Read 3 books").findViewById<View>(com.elnonix.manga.R.id.tv_receive)!!)
        assertEquals(null, shadowOf(act).nextStartedActivity)
    }

    @Test
    fun scrollingToTheTasksLogsEachShownRowOnce() {
        val act = open()
        assertTrue(waitUntil { texts(act).any { it.startsWith("Read 3 books") } })
        val b = act.binding
        val decor = act.window.decorView
        fun layout(height: Int) {
            // Lays out the whole window 1080 px wide at the given height.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, height)
        }
        // A tall first layout gives every row a position to measure from.
        layout(6000)
        // A window whose bottom edge, scrolled down 20px, stops inside the second task row.
        val target = b.errorLayout.top + b.listThird.top + b.listThird.getChildAt(1).top + 10
        // The scroll view loses the window's drop from 6000, so its height becomes target − 20;
        // scrolled to 20, its bottom edge sits at target, 10 px into the second row.
        val height = target - 20 + 6000 - b.scrollView.measuredHeight
        // Holds the ids of rows logged as shown.
        val logged = act.taskAdapter.placeholderList
        // A task list that comes again clears the logged rows (and a frame may lay the window out anew): lay out and
        // scroll until the shown rows are logged.
        assertTrue(waitUntil {
            layout(height)
            // Scrolling to 19 first means the move to 20 is always a change, even when the view
            // already sat at 20.
            b.scrollView.scrollTo(0, 19)
            b.scrollView.scrollTo(0, 20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            logged.size == 2
        })
        assertEquals(20, b.scrollView.scrollY)
        // Only the first two rows, the ones inside the visible window, are logged.
        assertEquals(listOf("2.108.10.1", "2.108.10.2"), logged.toList())
        // Scrolling on logs no row twice.
        b.scrollView.scrollTo(0, 15)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(2, logged.size)
    }

    @Test
    fun theWheelTaskOpensTheLuckyWheel() {
        val act = open(tasks = """[{"type":7,"title":"Lucky wheel","total":3,"n":0,"state":0}]""")
        assertTrue(waitUntil { texts(act).any { it.startsWith("Lucky wheel") } })
        tap(row(act, "Lucky wheel").findViewById<View>(com.elnonix.manga.R.id.tv_receive)!!)
        val started = shadowOf(act).nextStartedActivity
        // The task opens LotteryAct, not the TLotteryAct under test elsewhere, and passes the
        // row's title on.
        assertEquals(com.elnonix.manga.task.lottery.LotteryAct::class.java.name, started.component?.className)
        assertEquals("Lucky wheel", started.getStringExtra("task_title"))
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theTokenCountOpensTheRecordsAndTooFewTokensSendNoExchange() {
        // 100 tokens is below the 240 this test needs for an exchange.
        val act = open(coin = 100)
        assertTrue(waitUntil { act.binding.rollingCount.text.toString() == "100" && act.binding.actionText.isShown })
        tap(act.binding.hintText)
        val started = shadowOf(act).nextStartedActivity
        assertEquals(TokenRecordAct::class.java.name, started.component?.className)
        // The records open at position 0 and get expiredDays from the balance answer's expired of
        // 30.
        assertEquals(0, started.getIntExtra("turn_position", -1))
        assertEquals(30, started.getIntExtra("expiredDays", 0))

        // Fewer than 240 tokens: the exchange is explained, not sent.
        val before = server.receivedAt(EXCHANGE).size
        // Sends the tap as a touch through DetailTestSupport rather than performClick.
        touch(act.binding.actionText)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(before, server.receivedAt(EXCHANGE).size)
        assertNotNull(ShadowToast.getTextOfLatestToast())
        // The button stays enabled, since nothing is waiting for an answer.
        assertTrue(act.binding.actionText.isEnabled)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun exchangesWholeLotsOf240Tokens() {
        // The exchange answers a plain result object (the code reads its code and msg).
        server.answer(EXCHANGE, ok("{}"))
        val act = open(coin = 500)
        assertTrue(waitUntil { act.binding.rollingCount.text.toString() == "500" && act.binding.actionText.isShown })
        val before = server.receivedAt(EXCHANGE).size
        touch(act.binding.actionText)
        assertTrue(waitUntil { server.receivedAt(EXCHANGE).size > before })
        // 500 tokens in whole lots of 240 gives 2 × 240 = 480 sent, with 20 kept.
        assertEquals(480L, org.json.JSONObject(server.receivedAt(EXCHANGE).last().body).getLong("coin"))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Exchanged successfully" })
        // The view model's result for the exchange carries 0.02 as its Float payload.
        assertEquals(0.02f, act.taskViewModel.exchangeResult.value!!.payload as Float, 0.0001f)
    }

    @Test
    fun theOfferTaskWithoutAnOfferSdkSaysThereAreNoOffers() {
        val act = open(tasks = """[{"type":9,"title":"Offer wall","state":0}]""")
        assertTrue(waitUntil { act.taskViewModel.taskListData.value != null })
        @Suppress("UNCHECKED_CAST")
        val offer = (act.taskViewModel.taskListData.value!!.payload as List<TaskVM.ModelTask>).single()
        // Calls the click handler directly with a log id and an empty string, as a row tap would.
        act.onTaskItemClick(offer, "2.108.20", "")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "No offers available right now" })
        // With no offer SDK answering, the page isn't left waiting for an offer result.
        assertFalse(act.awaitingOfferResult)
    }

    @Test
    fun aRefusedTaskListShowsTheErrorView() {
        // A refused list answer with no data replaces the whole default answer.
        val act = open(list = """{"code":1500,"msg":"busy","data":null}""")
        // The test takes vs_error no longer being found in rootLayout as the sign that the error
        // view was shown.
        assertTrue(waitUntil { act.binding.rootLayout.findViewById<View>(com.elnonix.manga.R.id.vs_error) == null })
    }

    @Test
    fun aReadyBoxOpensForTokensAndItsPopupHandsThemBack() {
        // Dropped and set here, since fresh() leaves this path alone; reward 20 is what the popup
        // shows.
        server.forget(BOX_REWARD).answer(BOX_REWARD, ok("""{"dayTimes":1,"nextReward":30,"expiredTime":0,"reward":20,"taskId":7}"""))
        // None of five opened today, so a box is ready and its view shows.
        val act = open(box = """{"expiredTime":0,"dayTimes":0,"dayTimesLimit":5}""")
        val boxView = act.binding.animationFourth
        assertTrue(waitUntil { boxView.visibility == View.VISIBLE })
        // The server's next state of the box: one of five opened.
        server.forget(BOX_INFO).answer(BOX_INFO, ok("""{"expiredTime":0,"dayTimes":1,"dayTimesLimit":5}"""))
        val before = server.receivedAt(BOX_REWARD).size
        tap(boxView)
        assertTrue(waitUntil { server.receivedAt(BOX_REWARD).size > before })
        // The box request's body carries kind 5.
        assertEquals(5, org.json.JSONObject(server.receivedAt(BOX_REWARD).last().body).getInt("kind"))
        var popup: Intent? = null
        assertTrue(waitUntil { shadowOf(act).nextStartedActivity?.also { popup = it } != null })
        // The popup is an activity started with the reward in its extras.
        assertEquals(LimitBoxGetSuccessDialogAct::class.java.name, popup!!.component?.className)
        assertEquals(20, popup.getIntExtra("reward", 0))
        // One of five boxes opened: the countdown icon shows until the next one.
        assertTrue(waitUntil { act.binding.iconThird.visibility == View.VISIBLE })

        // The popup shows the tokens and hands them back to the task center when closed.
        val dialog = Robolectric.buildActivity(LimitBoxGetSuccessDialogAct::class.java, popup).setup().get()
        assertTrue(DiscoverSamples.texts(dialog.window.decorView).contains("+20"))
        // Closing sets the result with the 20 tokens and finishes the popup.
        tap(dialog.binding.ivClose)
        assertTrue(dialog.isFinishing)
        assertEquals(20, shadowOf(dialog).resultIntent.getIntExtra("tokens", 0))
    }

    @Test
    fun theNotificationTaskWithAllPushesOnLeavesNoProgressShowing() {
        val act = open()
        assertTrue(waitUntil { texts(act).contains("Turn on notifications") })
        fun pushes(value: Int) {
            // Sets all five push settings, so the tap finds every push on.
            AppSettings.isUpPush = value
            AppSettings.isWaitFreePush = value
            AppSettings.activityPush = value
            AppSettings.commentPush = value
            AppSettings.isSysPush = value
        }
        val user = AppContext.viewModel(UserViewModel::class.java)
        // Logged in, so the tap reaches the task's own check rather than a login step.
        user.loggedIn.value = true
        pushes(1)
        try {
            // Its state is 0 and every push is already on: no request follows, so no progress waits for one.
            tap(row(act, "Turn on notifications").findViewById<View>(com.elnonix.manga.R.id.tv_receive)!!)
            assertFalse(act.progressDialog?.isShowing == true)
        } finally {
            // Logged out and pushes off again, so later tests don't inherit this state.
            user.loggedIn.value = false
            pushes(0)
        }
    }

    private companion object {
        /**
         * Answered only in the box test; fresh() doesn't drop it.
         */
        const val BOX_REWARD = "api/task/box/reward"
        /**
         * The default box answer: one of five opened.
         */
        const val BOX = """{"expiredTime":0,"dayTimes":1,"dayTimesLimit":5}"""
        const val BALANCE = "api/account/info"
        const val FIRST = "api/task/first"
        const val LIST = "api/task/list"
        const val READ_INFO = "api/task/read/info"
        const val SIGN_INFO = "api/task/sign/info"
        const val BOX_INFO = "api/task/box/info"
        const val EMAIL_SIGN = "api/task/email/sign"
        const val EXCHANGE = "api/account/exchange"
        const val PUSH_SWITCH = "api/task/sign/enable"

        /**
         * The default tasks: email in state 1 and claimable, notifications in state 0, and reading
         * at 1 of 3.
         */
        const val TASKS = """[{"type":12,"title":"Bind your email","state":1},""" +
            """{"type":13,"title":"Turn on notifications","state":0},""" +
            """{"type":8,"title":"Read 3 books","total":3,"n":1,"state":0}]"""
    }
}
