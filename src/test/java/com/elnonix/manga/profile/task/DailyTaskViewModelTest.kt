package com.elnonix.manga.profile.task

import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem
import prefs.ReadPrefs

/**
 * The daily-task center's view model (its screen is not built yet): the task list
 * (api/excitationsys/task/list) comes back in its groups, claimable tasks first; a claim
 * (api/excitationsys/task/receive) sends the task id, marks the task received and posts the reward;
 * a refused claim posts the server's code and message and leaves the task open.
 */
@RunWith(RobolectricTestRunner::class)
class DailyTaskViewModelTest {

    private val server = StandInServer.server

    @Test
    fun listsTheGroupsAndAClaimPostsItsReward() {
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{
            "list1":[{"type":9,"id":"t1","name":"Quiz","state":false,"index":2},
                     {"type":4,"id":"t2","name":"Like","state":true,"index":1}],
            "list2":[{"type":20,"id":"s1","name":"Invite"}],"premium":[]}}""")
        val vm = DailyTaskViewModel()
        vm.loadTask()
        assertTrue(waitUntil { vm.data.value != null })
        val result = vm.data.value!!.data
        assertEquals(listOf("t2", "t1"), result.commonTasks.map { it.id })
        assertEquals(listOf("s1"), result.specialTasks.map { it.id })

        val like = result.commonTasks[0]
        server.forget(RECEIVE).answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"id":"t2","giftGoods":5,"rewardType":1}}""")
        vm.receiveReward(like)
        assertTrue(waitUntil { vm.premiumGiftResult.value != null })
        assertEquals(5f, vm.premiumGiftResult.value!!.goods)
        assertTrue(like.received && !like.state)
        assertTrue(server.receivedAt(RECEIVE).last().body.contains("t2"))

        val quiz = result.commonTasks[1]
        server.forget(RECEIVE).answer(RECEIVE, """{"code":4003,"msg":"not done yet","data":null}""")
        vm.receiveReward(quiz)
        assertTrue(waitUntil { vm.premiumGiftResult.value?.msg == "not done yet" })
        assertEquals(4003, vm.premiumGiftResult.value!!.code)
        assertFalse(quiz.received)
    }

    /**
     * The list's rules: a type-5 task is claimable once today's reading minutes reach its target, a
     * type-44 (video) task whenever it isn't received; a subType-1 subscriber gets no premium tasks.
     * A type-44 claim counts up and stays open until its count reaches the target.
     */
    @Test
    fun readingAndVideoTasksOpenByTheirRulesAndVideoStaysOpenToItsTarget() {
        AppConfig.readTime = 3 * 60_000L
        ReadPrefs.readDate = ShadowSystem.currentTimeMillis() // the day DateUtils counts as today here
        server.forget(LIST).answer(LIST, """{"code":1000,"msg":"ok","data":{
            "subscribe":{"isSub":true,"subType":1},
            "list1":[{"type":5,"id":"r3","target":3},{"type":5,"id":"r4","target":4},
                     {"type":44,"id":"v","target":2,"current":0}],
            "list2":[],"premium":[{"type":49,"id":"p"}]}}""")
        val vm = DailyTaskViewModel()
        vm.loadTask()
        assertTrue(waitUntil { vm.data.value != null })
        val result = vm.data.value!!.data
        val byId = result.commonTasks.associateBy { it.id }
        assertTrue(byId["r3"]!!.state)
        assertFalse(byId["r4"]!!.state)
        assertTrue(byId["v"]!!.state)
        assertTrue(result.premiumTasks.isEmpty())

        val video = byId["v"]!!
        server.forget(RECEIVE).answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"id":"v","giftGoods":1,"rewardType":1}}""")
        vm.receiveReward(video)
        assertTrue(waitUntil { video.current == 1 })
        assertTrue(video.state && !video.received)
        vm.receiveReward(video)
        assertTrue(waitUntil { video.current == 2 })
        assertTrue(video.received && !video.state)
    }

    companion object {
        const val LIST = "api/excitationsys/task/list"
        const val RECEIVE = "api/excitationsys/task/receive"
    }
}
