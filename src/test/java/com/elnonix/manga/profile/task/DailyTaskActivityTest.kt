package com.elnonix.manga.profile.task

import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.AppContext
import unnamed.UiUtils
import java.time.Duration

/**
 * The older daily-task center (profile/task/DailyTaskActivity). Nothing built opens it (the app's
 * links and the web bridge open the newer task center, task/TaskAct), so the test starts it with its
 * own start(): it lists the server's tasks (api/excitationsys/task/list) in their sections, and a
 * claimable task's reward button posts the claim (api/excitationsys/task/receive) and turns the row
 * to done.
 */
@RunWith(RobolectricTestRunner::class)
class DailyTaskActivityTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun open(): DailyTaskActivity {
        val app = RuntimeEnvironment.getApplication()
        DailyTaskActivity.start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DailyTaskActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DailyTaskActivity::class.java, intent).setup().get()
    }

    private fun row(act: DailyTaskActivity, name: String): View? {
        val list = act.binding.rvContainer
        DiscoverSamples.layout(act.window.decorView)
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (DiscoverSamples.texts(child).contains(name)) return child
        }
        return null
    }

    private fun tap(view: View) {
        UiUtils.lastClickTime = 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun listsTheServersTasksAndAClaimPostsItAndMarksTheRowDone() {
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{
            "list1":[{"type":9,"id":"dq1","name":"Daily quiz","state":false,"giftGoods":5,"rewardType":1},
                     {"type":4,"id":"dl1","name":"Like a comic","state":true,"giftGoods":20,"rewardType":1}],
            "list2":[{"type":20,"id":"di1","name":"Invite a friend","giftGoods":50,"rewardType":1}],"premium":[]}}""")
        server.forget(RECEIVE).answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"id":"dl1","giftGoods":20,"rewardType":1}}""")
        // the one-time login guide for signed-out users was already shown in this version
        AppConfig.dailyTaskLoginGuideVersion = AppConstants.APP_VERSION_CODE.toInt()
        val act = open()

        assertTrue(waitUntil { row(act, "Like a comic") != null && row(act, "Invite a friend") != null })
        val texts = DiscoverSamples.texts(act.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Growth Tasks", "Daily quiz", "+20")))

        tap(row(act, "Like a comic")!!.findViewById(R.id.cl_reward)!!)
        assertTrue(waitUntil { server.receivedAt(RECEIVE).any { it.body.contains("dl1") } })
        assertTrue(waitUntil { row(act, "Like a comic")?.findViewById<View>(R.id.iv_complete)?.visibility == View.VISIBLE })
        assertEquals(View.GONE, row(act, "Like a comic")!!.findViewById<View>(R.id.tv_reward)!!.visibility)
    }

    /** A task that is neither done nor claimed shows its reward, not the claimed label. */
    @Test
    fun anUnfinishedTaskShowsItsRewardNotClaimed() {
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{
            "list1":[{"type":4,"id":"du1","name":"Read three chapters","state":false,"received":false,"current":1,"target":3,"giftGoods":15,"rewardType":1}],
            "list2":[],"premium":[]}}""")
        AppConfig.dailyTaskLoginGuideVersion = AppConstants.APP_VERSION_CODE.toInt()
        val act = open()

        assertTrue(waitUntil { row(act, "Read three chapters") != null })
        val texts = DiscoverSamples.texts(row(act, "Read three chapters"))
        assertTrue(texts.toString(), texts.contains("+15"))
        assertFalse(texts.toString(), texts.contains(act.getString(R.string.claimed)))
    }

    /**
     * A signed-out user's first tap in this app version shows the login guide instead of claiming;
     * the guide is not shown again, so the next tap claims.
     */
    @Test
    fun aSignedOutUsersFirstTapShowsTheLoginGuideOncePerVersion() {
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{
            "list1":[{"type":4,"id":"dg1","name":"Follow a comic","state":true,"giftGoods":10,"rewardType":1}],
            "list2":[],"premium":[]}}""")
        server.forget(RECEIVE).answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"id":"dg1","giftGoods":10,"rewardType":1}}""")
        // an installed version (the test package has none) that hasn't shown the guide yet
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 120
        AppConfig.dailyTaskLoginGuideVersion = 119
        val act = open()
        assertTrue(waitUntil { row(act, "Follow a comic") != null })

        tap(row(act, "Follow a comic")!!.findViewById(R.id.cl_reward)!!)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is LoginGuideDialog })
        assertEquals(120, AppConfig.dailyTaskLoginGuideVersion)
        assertFalse(server.receivedAt(RECEIVE).any { it.body.contains("dg1") })

        ShadowDialog.getLatestDialog().dismiss()
        tap(row(act, "Follow a comic")!!.findViewById(R.id.cl_reward)!!)
        assertTrue(waitUntil { server.receivedAt(RECEIVE).any { it.body.contains("dg1") } })
    }

    companion object {
        const val LIST = "api/excitationsys/task/list"
        const val RECEIVE = "api/excitationsys/task/receive"
    }
}
