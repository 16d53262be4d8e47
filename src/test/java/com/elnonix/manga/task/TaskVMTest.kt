/*
 * Exercises TaskVM built straight from a ViewModelProvider with no activity, with every request
 * answered by the shared server. Each test queues answers, calls a TaskVM method, and polls the
 * matching LiveData with waitUntil, because the results arrive asynchronously. The email tests
 * also read and write AppSettings.enterEmail and enterEmailTime. fresh() empties both, so one
 * test's stored address cannot reach the next. Request bodies the server received are parsed to
 * check which fields were sent.
 */
package com.elnonix.manga.task

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppSettings

/**
 * The task center's view model (TaskVM) on the app's own start (StandInApp): the token balance and
 * the task list, the email task (check the address, then claim its reward) and the notification
 * task's reward, each through its own request to the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class TaskVMTest {

    private val server = StandInServer.server
    /**
     * lateinit because fresh() assigns a new instance before every test.
     */
    private lateinit var vm: TaskVM

    @Before
    fun fresh() {
        // forget returns the server, so the five paths chain. Dropping queued answers stops an
        // answer left by another test from being served first.
        server.forget(BALANCE).forget(LIST).forget(CHECK).forget(EMAIL_SIGN).forget(PUSH_SIGN)
        // A new ViewModelStore for each test gives a TaskVM whose LiveData values start at null,
        // which the waits below rely on.
        vm = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[TaskVM::class.java]
        AppSettings.enterEmail = ""
        AppSettings.enterEmailTime = 0
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    @Test
    fun loadsTheBalanceAndTheTaskList() {
        server.answer(BALANCE, ok("""{"coin":1250,"diamond":3.5,"expired":30}"""))
        server.answer(LIST, ok("""{"list":[{"type":12,"title":"Bind your email","state":0},""" +
            """{"type":13,"title":"Turn on notifications","state":1}],"isTargetAudience":true}"""))
        // Both loads are started together, and the single wait covers both LiveData values.
        vm.loadBalance()
        vm.loadTask()
        assertTrue(waitUntil { vm.balanceData.value != null && vm.taskListData.value != null })
        assertEquals(1250L, vm.balanceData.value!!.coin)
        @Suppress("UNCHECKED_CAST")
        val tasks = vm.taskListData.value!!.payload as List<TaskVM.ModelTask>
        assertEquals(listOf("Bind your email", "Turn on notifications"), tasks.map { it.title })
        assertEquals(1, tasks[1].state)
    }

    @Test
    fun checksTheEmailThenClaimsItsRewardAndForgetsTheAddress() {
        // The server refuses an address bound to another account: the check's code comes back.
        server.answer(CHECK, """{"code":4003,"msg":"bound elsewhere","data":null}""")
        // A refused check arrives in errorData carrying the server's code, 4003.
        vm.checkEmail("reader@mail.example")
        assertTrue(waitUntil { vm.errorData.value != null })
        assertEquals(4003, vm.errorData.value!!.code)
        // The last CHECK body shows the address went out as the email field.
        assertEquals("reader@mail.example", JSONObject(server.receivedAt(CHECK).last().body).getString("email"))

        // Stores an address and time as if the user had entered them before claiming.
        AppSettings.enterEmail = "reader@mail.example"
        AppSettings.enterEmailTime = 1000L
        server.answer(EMAIL_SIGN, ok("""{"id":12,"reward":30}"""))
        vm.getEmailReward()
        assertTrue(waitUntil { vm.emailData.value != null })
        assertEquals(30, vm.emailData.value!!.reward)
        assertTrue(vm.emailData.value!!.hasEmailReward())
        // A successful claim empties the stored address.
        assertEquals("", AppSettings.enterEmail)
    }

    @Test
    fun aRefusedEmailRewardKeepsTheAddressAndTheNotificationRewardIsNoEmailReward() {
        AppSettings.enterEmail = "reader@mail.example"
        // A refused claim still arrives in emailData, carrying code 1102.
        server.answer(EMAIL_SIGN, """{"code":1102,"msg":"already claimed","data":null}""")
        vm.getEmailReward()
        assertTrue(waitUntil { vm.emailData.value != null })
        assertEquals(1102, vm.emailData.value!!.code)
        assertTrue(vm.emailData.value!!.hasEmailReward())
        // The refusal keeps the stored address, unlike the successful claim in the previous test.
        assertEquals("reader@mail.example", AppSettings.enterEmail)

        // Resetting emailData makes the wait below end on the notification answer, not the email
        // answer left over from above.
        vm.emailData.value = null
        server.answer(PUSH_SIGN, ok("""{"id":13,"reward":20}"""))
        vm.getNotificationTaskReward()
        assertTrue(waitUntil { vm.emailData.value != null })
        assertEquals(20, vm.emailData.value!!.reward)
        // Both rewards come through emailData; hasEmailReward is false for the push sign answer
        // and true for the email answers above.
        assertFalse(vm.emailData.value!!.hasEmailReward())
    }

    companion object {
        const val BALANCE = "api/account/info"
        const val LIST = "api/task/list"
        const val CHECK = "api/task/email/check"
        const val EMAIL_SIGN = "api/task/email/sign"
        const val PUSH_SIGN = "api/task/push/sign"
    }
}
