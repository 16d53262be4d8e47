/*
 * Tests the email task's dialog through its two steps: entering an address and being told to open
 * the verification link. submit() types an address, moves the clock past the click guard and taps
 * the one button. That button's label and action change with the step, so the same helper also
 * triggers "Change email". The address is checked on the device before any request is sent. The
 * server's answer then either moves the dialog to the last step and stores the address in
 * AppSettings, or shows an error and offers another address.
 */
package com.elnonix.manga.task

import android.os.Looper
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppSettings

/**
 * The email task's dialog (EnterEmailDialog) on the app's own start (StandInApp): the address is
 * checked on the device, then by the server (api/task/email/check), which either sends the
 * verification mail (the last step, remembered for a day) or refuses the address.
 */
@RunWith(RobolectricTestRunner::class)
class EnterEmailDialogTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Each test moves the clock forward by a growing number of hours, never less than one.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        server.forget(CHECK)
        // Clearing the stored address and its time makes the dialog open at the input step instead
        // of the last step.
        AppSettings.enterEmail = ""
        AppSettings.enterEmailTime = 0
    }

    /**
     * Starts a new dialog activity, which reads AppSettings as it is created.
     */
    private fun open(): EnterEmailDialog = Robolectric.buildActivity(EnterEmailDialog::class.java).setup().get()

    private fun submit(dialog: EnterEmailDialog, email: String?) {
        // A null email taps the button without touching the field.
        if (email != null) dialog.binding.etEmail.setText(email)
        // Moves the clock 600 ms so the tap is not taken as a repeat of the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dialog.binding.tvSubmit.performClick()
    }

    @Test
    fun sendsAValidAddressAndShowsTheLastStep() {
        val dialog = open()
        val checksBefore = server.receivedAt(CHECK).size
        submit(dialog, "not-an-address")
        assertEquals("Incorrect email format", dialog.binding.tilEmail.error.toString())
        // A malformed address is refused locally; no request reaches the server.
        assertEquals(checksBefore, server.receivedAt(CHECK).size)

        server.answer(CHECK, """{"code":1000,"msg":"ok","data":{}}""")
        submit(dialog, "reader@mail.example")
        assertTrue(waitUntil { dialog.binding.tvTitle.text.toString() == "One last step" })
        // The request body carries the typed address unchanged.
        assertEquals("reader@mail.example", JSONObject(server.receivedAt(CHECK).last().body).getString("email"))
        assertEquals("We sent a link to reader@mail.example. Open it to verify your email.", dialog.binding.tvContent.text.toString())
        // Success stores the address, which is what lets a later dialog open at the last step.
        assertEquals("reader@mail.example", AppSettings.enterEmail)

        // Within a day the dialog opens at the last step again.
        val again = open()
        assertEquals("One last step", again.binding.tvTitle.text.toString())
    }

    @Test
    fun anAddressBoundElsewhereOffersAnotherOne() {
        val dialog = open()
        // Code 4003 is the refusal this dialog shows as an address bound to another account.
        server.answer(CHECK, """{"code":4003,"msg":"bound","data":null}""")
        submit(dialog, "taken@mail.example")
        assertTrue(waitUntil { dialog.binding.tvSubmit.text.toString() == "Change email" })
        assertEquals("This email is bound to another account.", dialog.binding.tilEmail.error.toString())
        // A refused address is not stored.
        assertEquals("", AppSettings.enterEmail)

        // Change email returns to the empty input.
        submit(dialog, null)
        assertEquals("Verify", dialog.binding.tvSubmit.text.toString())
        assertEquals("", dialog.binding.etEmail.text.toString())
    }

    companion object {
        const val CHECK = "api/task/email/check"
        private var testsStarted = 0
    }
}
