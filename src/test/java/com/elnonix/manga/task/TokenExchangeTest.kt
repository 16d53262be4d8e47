/*
 * Checks TaskVM.exchangeGems against the shared server, using a TaskVM made for each test from a
 * new ViewModelStore. The success test loads a balance first, because the exchange result is
 * applied to the loaded balanceData. The refusal test counts balance requests before the exchange,
 * then waits for one more to show that the balance is loaded again.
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
 * Exchanging tokens for gems in the task center (TaskVM.exchangeGems, api/account/exchange): the
 * cached balance moves at 24,000 tokens a gem; a refused exchange (2009) loads the balance again.
 */
@RunWith(RobolectricTestRunner::class)
class TokenExchangeTest {

    private val server = StandInServer.server
    private lateinit var vm: TaskVM

    @Before
    fun fresh() {
        server.forget(BALANCE).forget(EXCHANGE)
        vm = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[TaskVM::class.java]
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    @Test
    fun anExchangeTakesTheTokensAndAddsTheGems() {
        // The starting balance is 48,000 tokens and 1.0 gem.
        server.answer(BALANCE, ok("""{"coin":48000,"diamond":1.0,"expired":30}"""))
        vm.loadBalance()
        assertTrue(waitUntil { vm.balanceData.value != null })

        server.answer(EXCHANGE, ok("{}"))
        // At 24,000 tokens a gem, 36,000 tokens gives 1.5 gems. Coin falls to 48,000 - 36,000 =
        // 12,000, and diamond rises to 1.0 + 1.5 = 2.5, as asserted below.
        vm.exchangeGems(36000)
        assertTrue(waitUntil { vm.exchangeResult.value != null })
        assertEquals(1000, vm.exchangeResult.value!!.code)
        assertEquals(1.5f, vm.exchangeResult.value!!.payload as Float, 0.0001f)
        assertEquals(12000L, vm.balanceData.value!!.coin)
        assertEquals(2.5f, vm.balanceData.value!!.diamond, 0.0001f)
        // The amount is sent to the server as the coin field.
        assertEquals(36000, JSONObject(server.receivedAt(EXCHANGE).last().body).getInt("coin"))
    }

    @Test
    fun aRefusedExchangeReportsItsCodeAndLoadsTheBalanceAgain() {
        server.answer(BALANCE, ok("""{"coin":100,"diamond":0.0,"expired":30}"""))
        server.answer(EXCHANGE, """{"code":2009,"msg":"not enough tokens","data":null}""")
        // Balance requests made so far; the last wait needs one more, the reload after the
        // refusal.
        val before = server.receivedAt(BALANCE).size
        vm.exchangeGems(24000)
        assertTrue(waitUntil { vm.exchangeResult.value != null })
        assertEquals(2009, vm.exchangeResult.value!!.code)
        // The server's msg becomes the result's message.
        assertEquals("not enough tokens", vm.exchangeResult.value!!.message)
        assertTrue(waitUntil { server.receivedAt(BALANCE).size > before })
    }

    private companion object {
        const val BALANCE = "api/account/info"
        const val EXCHANGE = "api/account/exchange"
    }
}
