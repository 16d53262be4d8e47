package com.elnonix.manga.libbase.login

import android.content.Intent
import android.view.View
import com.elnonix.manga.libbase.login.AccountTesting.app
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.posted
import com.elnonix.manga.libbase.login.AccountTesting.refused
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.texts
import com.elnonix.manga.waitUntil
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings

/**
 * The email screen (EmailLoginActivity): sign-up or login by what the device last used, the email
 * check (api/new/user/checkemail) when the field is left, and the email and password rules.
 */
@RunWith(RobolectricTestRunner::class)
class EmailLoginActivityTest {

    @Before
    fun guest() {
        freshGuest(CHECK, LOGIN, SEND_CODE, REGISTER)
    }

    private fun open(): EmailLoginActivity {
        val activity = Robolectric.buildActivity(EmailLoginActivity::class.java, Intent(app(), EmailLoginActivity::class.java)).setup().get()
        AccountTesting.idle()
        return activity
    }

    private fun EmailLoginActivity.type(email: String, password: String = "", repeat: String = "") {
        binding.etEmail.setText(email)
        binding.etPassword.setText(password)
        binding.etPasswordRe.setText(repeat)
    }

    /** The user leaves the email field. */
    private fun EmailLoginActivity.leaveEmail() {
        binding.etEmail.onFocusChangeListener.onFocusChange(binding.etEmail, false)
        AccountTesting.idle()
    }

    private fun errorOf(layout: com.google.android.material.textfield.TextInputLayout): String? =
        layout.error?.toString()?.takeIf { it.isNotBlank() }

    @Test
    fun aNewUserSignsUpAndTheEmailIsCheckedWhenTheFieldIsLeft() {
        server.answer(CHECK, refused(1402, "This email is registered"))
        val checksBefore = server.receivedAt(CHECK).size
        val activity = open()
        val binding = activity.binding
        // Nobody logged in on this device: the screen asks to sign up, with the repeat field.
        assertEquals("Sign up", binding.btSign.text.toString())
        assertEquals(View.VISIBLE, binding.tilPasswordRe.visibility)
        assertEquals(View.GONE, binding.tvForget.visibility)
        assertTrue(texts(binding.root).contains("Or log in with"))

        activity.type("mika@example.com", "secret7", "secret7")
        assertTrue(binding.btSign.isEnabled)
        activity.leaveEmail()

        // The server is asked whether the email is free (type 2 when signing up) and says no.
        assertTrue(waitUntil { server.receivedAt(CHECK).size > checksBefore })
        val check = posted(CHECK).last()
        assertEquals("mika@example.com", check.getString("email"))
        assertEquals(2, check.getInt("type"))
        assertTrue(waitUntil { errorOf(binding.tilEmail) == "This email is registered" })
        assertFalse(binding.btSign.isEnabled)
    }

    // Email sign-up: the code is asked for with the password sealed under a fresh key, the
    // code screen opens, and the six digits reach api/new/user/register.
    @Test
    fun aNewUserSignsUpWithTheCodeSentToTheEmail() {
        server.answer(SEND_CODE, AccountTesting.ok("""{"ttlTime":60000,"limitTime":0}"""))
        val activity = open()
        activity.type("ren@example.com", "secret7", "secret7")
        tap(activity.binding.btSign)
        assertTrue(waitUntil { server.receivedAt(SEND_CODE).isNotEmpty() })
        assertEquals("secret7", stubs.ShadowComicsNative.open(posted(SEND_CODE).last().getString("password")))

        assertTrue(waitUntil { AccountTesting.idle(); shadowOf(activity).peekNextStartedActivity() != null })
        val verify = Robolectric.buildActivity(EmailVerifyActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        for (digit in "481562") verify.binding.etEmailPassword.setText(digit.toString())
        tap(verify.binding.tvConfirm)
        assertTrue(waitUntil { server.receivedAt(REGISTER).isNotEmpty() })
        val register = posted(REGISTER).last()
        assertEquals("ren@example.com", register.getString("email"))
        assertEquals("481562", register.getString("code"))
    }

    @Test
    fun emailAndPasswordRulesAsTheScreenChecksThem() {
        val checksBefore = server.receivedAt(CHECK).size
        val activity = open()
        val binding = activity.binding

        // A malformed address is named on leaving the field, and nobody is asked.
        activity.type("mika@", "secret7", "secret7")
        activity.leaveEmail()
        assertEquals("Please enter a valid email address", errorOf(binding.tilEmail))
        assertFalse(binding.btSign.isEnabled)
        assertEquals(checksBefore, server.receivedAt(CHECK).size)

        // On submit the fields are checked in order and only the first failing one is named.
        activity.type("mika@example.com", "abc 123", "abc 123")
        activity.submit()
        assertNull(errorOf(binding.tilEmail))
        assertEquals("The password must be 6 to 18 characters, without spaces", errorOf(binding.tilPassword))
        for (bad in listOf("abcde", "a".repeat(19), "      ")) {
            assertTrue(bad, EmailLoginActivity.isInvalidPassword(bad))
        }
        assertFalse(EmailLoginActivity.isInvalidPassword("abcdef"))
        assertFalse(EmailLoginActivity.isInvalidPassword("a".repeat(18)))

        activity.type("mika@example.com", "secret7", "secret8")
        activity.submit()
        assertNull(errorOf(binding.tilPassword))
        assertEquals("The passwords do not match", errorOf(binding.tilPasswordRe))

        // The button asks for a 6 to 18 long password (spaces are left to the submit check).
        activity.type("mika@example.com", "abcde", "abcde")
        binding.tilPasswordRe.error = ""
        assertFalse(binding.btSign.isEnabled)
        activity.type("mika@example.com", "abc 12", "abc 12")
        assertTrue(binding.btSign.isEnabled)
        activity.type("", "abcdef", "abcdef")
        assertFalse(binding.btSign.isEnabled)
    }

    @Test
    fun theEmailIsCheckedAtMostOnceInTwoSeconds() {
        server.answer(CHECK, AccountTesting.ok("{}"))
        val activity = open()
        val before = server.receivedAt(CHECK).size
        activity.type("ren@example.com")
        activity.leaveEmail()
        activity.leaveEmail()
        assertTrue(waitUntil { server.receivedAt(CHECK).size == before + 1 })
        Thread.sleep(500)
        assertEquals(before + 1, server.receivedAt(CHECK).size)

        Thread.sleep(1600)
        activity.leaveEmail()
        assertTrue(waitUntil { server.receivedAt(CHECK).size == before + 2 })
        // An accepted check clears the field's error.
        assertNull(errorOf(activity.binding.tilEmail))
    }

    @Test
    fun aKnownAccountLogsInAndThePasswordNeverLeavesInPlainText() {
        AppSettings.userEmail = "mika@example.com"
        val loginsBefore = server.receivedAt(LOGIN).size
        val activity = open()
        val binding = activity.binding
        // The device knows an account: the screen logs in, without the repeat field.
        assertEquals("Log in", binding.btSign.text.toString())
        assertEquals(View.GONE, binding.tilPasswordRe.visibility)
        assertEquals(View.VISIBLE, binding.tvForget.visibility)

        activity.type("mika@example.com", "secret7")
        assertTrue(binding.btSign.isEnabled)
        tap(binding.btSign)
        // The log-in request carries the password sealed with the app's key.
        assertTrue(waitUntil { server.receivedAt(LOGIN).size > loginsBefore })
        val login = posted(LOGIN).last()
        assertEquals("mika@example.com", login.getString("email"))
        assertEquals("secret7", com.garrorel.AESUtil.decryptWithKey(com.garrorel.AESUtil.key, login.getString("password")))

        // Forgot password opens the reset screen with the typed email.
        tap(binding.tvForget)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EmailVerifyActivity::class.java.name, next.component?.className)
        assertEquals("mika@example.com", next.getStringExtra("email"))
        assertEquals(0, next.getIntExtra("type", -1))

        // Switching to sign-up clears the passwords and shows the repeat field.
        tap(binding.tvSign)
        assertEquals("Sign up", binding.btSign.text.toString())
        assertEquals("", binding.etPassword.text.toString())
        assertEquals(View.VISIBLE, binding.tilPasswordRe.visibility)
    }

    @Test
    fun theHelpLinkOpensThePrivacyPage() {
        val activity = open()
        val text = activity.binding.tvInfo.text as android.text.Spanned
        // The help line ends in the privacy link (LinkSpan kind 2); tapping it opens the web screen.
        text.getSpans(0, text.length, unnamed.LinkSpan::class.java).single().onClick(activity.binding.tvInfo)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.main.WebViewActivity", web.component?.className)
        assertTrue(web.getStringExtra("url")!!.endsWith("/public/app/disclaimer/privacy.html"))
    }

    @Test
    fun aLineLoginThatFailsShowsLinesMessageInADialog() {
        val activity = open()
        val icons = activity.binding.rvLogin
        icons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        icons.layout(0, 0, 1080, 400)
        // The email screen's icons: Google, Facebook, X, Apple, LINE.
        tap(icons.findViewHolderForAdapterPosition(4)!!.itemView)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3, started.requestCode)
        // LINE's screen (the stand-in) answers that LINE Login is not available.
        val line = Robolectric.buildActivity(LineAuthenticationActivity::class.java, started.intent).setup().get()
        shadowOf(activity).receiveResult(started.intent, shadowOf(line).resultCode, shadowOf(line).resultIntent)
        assertTrue(waitUntil {
            AccountTesting.idle()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }
                ?.let { "Confirm" in it && it.any { text -> "LINE Login is not available" in text } } == true
        })
    }

    private companion object {
        const val CHECK = "api/new/user/checkemail"
        const val LOGIN = "api/new/user/login"
        const val SEND_CODE = "api/new/user/send/code"
        const val REGISTER = "api/new/user/register"
    }
}
