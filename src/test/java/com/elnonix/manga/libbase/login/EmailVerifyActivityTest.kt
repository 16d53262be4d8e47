/*
 * Drives the email verify screen in three modes through intents built here. Each test opens the
 * screen, types into its one shared field, taps Confirm and then reads the screen or the recorded
 * requests. Before each test, the answers stored for the three server paths are forgotten and the
 * account state is reset. Each test counts the requests already recorded at a path first, and only
 * requests beyond that count are checked. Timers are read from the text the screen shows, and the
 * assertions allow for one second passing.
 */
package com.elnonix.manga.libbase.login

import android.content.Intent
import android.view.View
import com.elnonix.manga.libbase.login.AccountTesting.app
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.posted
import com.elnonix.manga.libbase.login.AccountTesting.refused
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.texts
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The email verify screen (EmailVerifyActivity) in its three modes: forgot password (an email is
 * sent, api/new/user/send/email), the sign-up code and the new password of a reset link.
 */
@RunWith(RobolectricTestRunner::class)
class EmailVerifyActivityTest {

    /**
     * Runs before every test, so an answer one test registers for these paths never reaches the
     * next; the shared clock also moves an hour ahead.
     */
    @Before
    fun guest() = freshGuest(SEND_EMAIL, REGISTER, RESET)

    private fun open(intent: Intent): EmailVerifyActivity {
        val activity = Robolectric.buildActivity(EmailVerifyActivity::class.java, intent).setup().get()
        // Runs the main looper's pending work after setup, so texts and enabled states set by
        // posted tasks are in place before any assertion.
        AccountTesting.idle()
        return activity
    }

    /**
     * Kotlin picks the putExtra overload from each value's type: 0 becomes an Int extra and
     * 90_000L a Long one. Values of any other type are not added.
     */
    private fun verify(vararg extras: Pair<String, Any>): Intent {
        val intent = Intent(app(), EmailVerifyActivity::class.java)
        for ((key, value) in extras) when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
        }
        return intent
    }

    /**
     * Collects the texts of the whole window, so messages shown outside the binding's views are
     * found too.
     */
    private fun screenTexts(activity: EmailVerifyActivity) = texts(activity.window.decorView)

    @Test
    fun aForgottenPasswordSendsAnEmailToTheAddress() {
        server.answer(SEND_EMAIL, ok("{}"))
        // The baseline count; later waits only accept requests beyond it.
        val before = server.receivedAt(SEND_EMAIL).size
        // Type 0 is the forgot-password mode, as the title check shows; the given email is placed
        // in the field.
        val activity = open(verify("email" to "mika@example.com", "type" to 0))
        val binding = activity.binding
        assertEquals("Forgot password", binding.tvTitle.text.toString())
        assertEquals("mika@example.com", binding.etEmailPassword.text.toString())
        assertTrue(binding.tvConfirm.isEnabled)

        tap(binding.tvConfirm)
        assertTrue(waitUntil { server.receivedAt(SEND_EMAIL).size > before })
        assertEquals("mika@example.com", posted(SEND_EMAIL).last().getString("email"))
        // The user is told where the email went, and the field is ready for the next step.
        assertTrue(waitUntil { screenTexts(activity).contains("We sent an email to mika@example.com") })
        // An empty field after success shows that the screen has moved on from the sent email.
        assertEquals("", binding.etEmailPassword.text.toString())
    }

    @Test
    fun aMalformedAddressIsNamedAndARefusalIsTold() {
        server.answer(SEND_EMAIL, refused(1403, "Too many emails"))
        val before = server.receivedAt(SEND_EMAIL).size
        val activity = open(verify("email" to "", "type" to 0))
        val binding = activity.binding
        // Nothing typed: the button waits.
        assertFalse(binding.tvConfirm.isEnabled)

        // The button only needs text to be enabled; the address format is checked only when
        // Confirm is tapped.
        binding.etEmailPassword.setText("mika@")
        assertTrue(binding.tvConfirm.isEnabled)
        tap(binding.tvConfirm)
        assertEquals("Please enter a valid email address", binding.tilEmailPassword.error?.toString())
        // Gives any request the tap could have started time to arrive. An unchanged count then
        // shows that a malformed address sends nothing.
        Thread.sleep(300)
        assertEquals(before, server.receivedAt(SEND_EMAIL).size)

        binding.etEmailPassword.setText("ren@example.com")
        tap(binding.tvConfirm)
        assertTrue(waitUntil { server.receivedAt(SEND_EMAIL).size > before })
        // The screen shows its own generic message here, not the server's "Too many emails".
        assertTrue(waitUntil { screenTexts(activity).contains("Something went wrong. Please try again.") })
        // The earlier format error was cleared before asking.
        assertTrue(binding.tilEmailPassword.error.isNullOrBlank())
    }

    @Test
    fun theSignUpCodeTakesSixDigitsAndTheWaitIsShown() {
        // Type 4 is the sign-up code mode. A ttl_time of 90_000 ms is 90 s, which shows as 1m30s,
        // or 1m29s if a second has ticked.
        val activity = open(verify("email" to "mika@example.com", "password" to "secret7", "type" to 4, "ttl_time" to 90_000L))
        val binding = activity.binding
        assertEquals("Verify your email", binding.tvTitle.text.toString())
        assertEquals("We sent a 6-digit code to mika@example.com", binding.tvTips.text.toString())
        // A new code can be asked for once the wait is over.
        assertTrue(binding.tvRequestCode.text.toString(), Regex("Resend in 1m(30|29)s").matches(binding.tvRequestCode.text))
        assertFalse(binding.tvRequestCode.isEnabled)

        val boxes = listOf(binding.etCode1, binding.etCode2, binding.etCode3, binding.etCode4, binding.etCode5, binding.etCode6)
        // Each setText replaces the field with one digit, which the screen moves into the next
        // empty box. After five digits, the sixth box is still empty.
        for (digit in "48151") binding.etEmailPassword.setText(digit.toString())
        assertEquals(listOf("4", "8", "1", "5", "1", ""), boxes.map { it.text.toString() })
        assertFalse(binding.tvConfirm.isEnabled)
        binding.etEmailPassword.setText("6")
        assertEquals("6", binding.etCode6.text.toString())
        assertTrue(binding.tvConfirm.isEnabled)
        // Further digits are ignored; a tap on the code takes the last digit back.
        binding.etEmailPassword.setText("9")
        assertEquals("6", binding.etCode6.text.toString())
        // A tap on the code area removes the last digit, which makes Confirm wait again.
        tap(binding.clCode)
        assertEquals("", binding.etCode6.text.toString())
        assertFalse(binding.tvConfirm.isEnabled)
    }

    @Test
    fun aCodeTypedOnTheKeyboardFillsEachBoxWithOneDigit() {
        val activity = open(verify("email" to "mika@example.com", "password" to "secret7", "type" to 4))
        val binding = activity.binding
        // The keyboard adds each digit to the text already in the field.
        for (digit in "481516") binding.etEmailPassword.append(digit.toString())
        // Unlike setText, append lets the field grow to "481516"; each box must still hold exactly
        // one digit.
        val boxes = listOf(binding.etCode1, binding.etCode2, binding.etCode3, binding.etCode4, binding.etCode5, binding.etCode6)
        assertEquals(listOf("4", "8", "1", "5", "1", "6"), boxes.map { it.text.toString() })
        assertTrue(binding.tvConfirm.isEnabled)
    }

    @Test
    fun requestsHeldBackByTheServerShowTheirTime() {
        // A limitTime of 3_725_000 ms is 3725 s, or 1 h 2 min 5 s. It shows as 01:02:05, or
        // 01:02:04 after one tick. The msg extra becomes the warning text.
        val activity = open(
            verify("email" to "mika@example.com", "password" to "secret7", "type" to 4, "limitTime" to 3_725_000L, "msg" to "Too many codes today")
        )
        val binding = activity.binding
        assertEquals(View.VISIBLE, binding.clRequestLimit.visibility)
        assertEquals("Too many codes today", binding.tvWarningTips.text.toString())
        assertTrue(binding.tvConfirm.text.toString(), Regex("01:02:0[45]").matches(binding.tvConfirm.text))
        // Six digits do not unlock confirming while the limit runs.
        for (digit in "123456") binding.etEmailPassword.setText(digit.toString())
        // While the limit runs, Confirm stays off even with all six boxes full.
        assertFalse(binding.tvConfirm.isEnabled)
    }

    @Test
    fun aResetLinkAsksForANewPassword() {
        // A plain activity serves as the starter only so the intent that start builds can be read
        // from its shadow.
        val starter = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        EmailVerifyActivity.start(starter, "", "reset-42")
        val started = shadowOf(starter).nextStartedActivity
        // The second value given to start arrives as the "id" extra, which selects the reset mode
        // opened below.
        assertEquals("reset-42", started.getStringExtra("id"))
        val before = server.receivedAt(RESET).size
        val activity = open(started)
        val binding = activity.binding
        assertEquals("Enter a new password for your account", binding.tvTips.text.toString())
        assertEquals("New password", binding.etEmailPassword.hint.toString())
        assertFalse(binding.tvConfirm.isEnabled)

        // The new password follows the password rule: not blank, no spaces, six or more.
        binding.etEmailPassword.setText("abc 12")
        // As in forgot-password mode, any text enables Confirm; the password rule is applied only
        // on the tap.
        assertTrue(binding.tvConfirm.isEnabled)
        tap(binding.tvConfirm)
        assertEquals("The password must be 6 to 18 characters, without spaces", binding.tilEmailPassword.error?.toString())
        Thread.sleep(300)
        assertEquals(before, server.receivedAt(RESET).size)

        // A good password sends the reset, sealed with the app's key.
        binding.etEmailPassword.setText("secret12")
        tap(binding.tvConfirm)
        assertTrue(waitUntil { server.receivedAt(RESET).size > before })
        // Decrypting with AESUtil.key gives back the typed password, which shows it was sealed
        // with that key and not sent as plain text.
        assertEquals("secret12", com.garrorel.AESUtil.decryptWithKey(com.garrorel.AESUtil.key, posted(RESET).last().getString("password")))
    }

    @Test
    fun aCodeScreenWithNothingToActOnClosesAtOnce() {
        // A code screen with no email or password finishes during setup itself.
        val activity = open(verify("type" to 4))
        assertTrue(activity.isFinishing)
    }

    private companion object {
        /**
         * These are the paths forgotten before each test and counted in the assertions.
         */
        const val SEND_EMAIL = "api/new/user/send/email"
        const val REGISTER = "api/new/user/register"
        const val RESET = "api/new/user/reset/password"
    }
}
