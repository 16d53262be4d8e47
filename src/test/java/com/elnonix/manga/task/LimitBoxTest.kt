/*
 * Tests the limited-time box across two view models that share one ViewModelStore per test. TaskVM
 * loads the box's state from the info path into limitBoxData. LimitBoxVM opens the box through the
 * reward path and posts a result to receiveResult. That result carries either the reward or the
 * server's refusal code and message. The tests check both the fields read back and the kind and
 * taskId sent in the request body.
 */
package com.elnonix.manga.task

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The limited-time treasure box of the task center: its state from api/task/box/info (TaskVM) and
 * opening it through api/task/box/reward (LimitBoxVM), with a refused opening.
 */
@RunWith(RobolectricTestRunner::class)
class LimitBoxTest {

    private val server = StandInServer.server
    private lateinit var store: ViewModelStore

    @Before
    fun fresh() {
        server.forget(INFO).forget(REWARD)
        // A new store per test gives both view models a fresh start.
        store = ViewModelStore()
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    @Test
    fun loadsTheBoxThenOpensItForTokens() {
        // An expiry one minute ahead keeps the box live during the test.
        val expires = System.currentTimeMillis() + 60_000
        server.answer(INFO, ok("""{"expiredTime":$expires,"dayTimes":1,"dayTimesLimit":3}"""))
        val tasks = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[TaskVM::class.java]
        tasks.loadLimitBoxConfig()
        assertTrue(waitUntil { tasks.limitBoxData.value != null })
        // dayTimes 1 of dayTimesLimit 3 come straight from the info answer.
        assertEquals(1, tasks.limitBoxData.value!!.dayTimes)
        assertEquals(3, tasks.limitBoxData.value!!.dayTimesLimit)

        server.answer(REWARD, ok("""{"dayTimes":2,"nextReward":30,"expiredTime":$expires,"reward":20,"taskId":7}"""))
        val box = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[LimitBoxVM::class.java]
        // The two arguments are sent as "kind" (5) and "taskId" (7) in the request body.
        box.receiveLimitBox(5, 7)
        assertTrue(waitUntil { box.receiveResult.value != null })
        assertTrue(box.receiveResult.value!!.isSuccess)
        // The reward of 20 comes from the answer's data.
        assertEquals(20, box.receiveResult.value!!.reward)
        val sent = JSONObject(server.receivedAt(REWARD).last().body)
        assertEquals(5, sent.getInt("kind"))
        assertEquals(7, sent.getInt("taskId"))
    }

    @Test
    fun aRefusedOpeningCarriesTheServerCodeAndMessage() {
        server.answer(REWARD, """{"code":2031,"msg":"box not ready","data":null}""")
        val box = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[LimitBoxVM::class.java]
        // taskId 0 still sends a request; the server's refusal is what the result carries.
        box.receiveLimitBox(5, 0)
        assertTrue(waitUntil { box.receiveResult.value != null })
        // A refused opening keeps the server's own code and message in the result.
        assertEquals(2031, box.receiveResult.value!!.code)
        assertEquals("box not ready", box.receiveResult.value!!.msg)
    }

    private companion object {
        const val INFO = "api/task/box/info"
        const val REWARD = "api/task/box/reward"
    }
}
