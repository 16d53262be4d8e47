package com.elnonix.manga.main

import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.constant.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The invite-code check (api/excitationsys/invitecode/verify): only a code the server says cannot
 * be received, and only when it is the stored one, is dropped from the stored invite code that the
 * enter-code dialog offers.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyInviteCodeHandlerTest {

    private val server = StandInServer.server

    @After
    fun clear() {
        AppConfig.inviteCode = ""
    }

    private fun check(stored: String, sent: String, answer: String): String {
        AppConfig.inviteCode = stored
        server.forget(VERIFY).answer(VERIFY, answer)
        runBlocking { MainViewModel.verifyInviteCode(sent) }
        return AppConfig.inviteCode
    }

    @Test
    fun onlyTheStoredCodeThatCannotBeReceivedIsDropped() {
        assertEquals("", check("INV42", "INV42", """{"code":1000,"msg":"ok","data":{"inviteReceive":false}}"""))
        assertEquals("KEEP01", check("KEEP01", "OTHER1", """{"code":1000,"msg":"ok","data":{"inviteReceive":false}}"""))
        assertEquals("INV42", check("INV42", "INV42", """{"code":1000,"msg":"ok","data":{"inviteReceive":true}}"""))
        // A refused check leaves the stored code alone.
        assertEquals("INV42", check("INV42", "INV42", """{"code":1002,"msg":"busy","data":null}"""))
    }

    companion object {
        private const val VERIFY = "api/excitationsys/invitecode/verify"
    }
}
