package com.elnonix.manga.libbase.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.elnonix.manga.libbase.login.AccountTesting.app
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.loginAnswer
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.posted
import com.elnonix.manga.libbase.login.AccountTesting.refused
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.texts
import com.elnonix.manga.libbase.login.AccountTesting.toast
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import com.facebook.FacebookActivity
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.auth.LineLoginResult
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
import stubs.signin.StandInSignIn
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The login screen (LoginActivity) on the app's own start: the ways to log in it offers, a LINE
 * login through the LINE and Firebase stand-ins to the server's login (api/new/user/login), and
 * what a refusal at each step leaves.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun guest() {
        freshGuest(LINE_TOKEN, LOGIN, CENTER)
    }

    private fun open(from: Int = 1000): LoginActivity {
        val intent = Intent(app(), LoginActivity::class.java).putExtra("from", from)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        AccountTesting.idle()
        return activity
    }

    /** The row of the full button list (or the icon of the other ways) whose login type is [type]. */
    private fun way(activity: LoginActivity, type: Int, list: View = activity.binding.rvLoginButton): View {
        val position = if (list === activity.binding.rvLoginButton) listOf(1, 14, 6, 10, 11).indexOf(type)
        else listOf(1, 14, 6, 10, 11, 7).indexOf(type)
        val recycler = list as androidx.recyclerview.widget.RecyclerView
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 1080, 2000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps LINE and hands the LINE login screen's answer back, as LINE Login would. */
    private fun lineAnswers(activity: LoginActivity, result: LineLoginResult) {
        tap(way(activity, 11))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LineAuthenticationActivity::class.java.name, started.intent.component?.className)
        assertEquals(3, started.requestCode)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("authentication_result", result))
    }

    private fun lineSuccess(name: String, token: String) = LineLoginResult.Builder()
        .responseCode(LineApiResponseCode.SUCCESS)
        .lineProfile(LineProfile("line-$name", name, Uri.parse("https://pic.example/line/$name.png"), ""))
        .lineCredential(LineCredential(LineAccessToken(token, 3_600_000L, 0L)))
        .build()

    @Test
    fun aGuestLogsInWithLineAndTheServerTakesTheAccount() {
        server.answer(LINE_TOKEN, ok("""{"token":"custom-mika"}"""))
        server.answer(LOGIN, loginAnswer("Mika"))
        server.answer(CENTER, ok("""{"user":{"userId":"u-Mika","nickName":"Mika","acId":"ac-Mika"}}"""))
        val loginsBefore = server.receivedAt(LOGIN).size
        val centersBefore = server.receivedAt(CENTER).size
        val activity = open()
        // A guest sees every way to log in, and email below them.
        assertTrue(texts(activity.binding.root).containsAll(listOf(
            "Continue with Google", "Continue with Facebook", "Continue with X", "Continue with Apple",
            "Continue with LINE", "Continue with email"
        )))

        lineAnswers(activity, lineSuccess("Mika", "line-access-1"))
        // LINE's access token is exchanged for a Firebase custom token, which signs in to Firebase.
        assertTrue(waitUntil { StandInSignIn.isWaiting() })
        assertEquals("line-access-1", posted(LINE_TOKEN).last().getString("qtoken"))
        assertEquals(listOf("customToken:custom-mika"), StandInSignIn.asked.toList())
        StandInSignIn.signIn("firebase-mika")

        // The server logs the account in: the LINE profile, type 11 and the Firebase user as qtoken.
        assertTrue("no login", waitUntil { server.receivedAt(LOGIN).size > loginsBefore })
        val login = server.receivedAt(LOGIN).last()
        assertEquals("firebase-mika", login.headers["qtoken"])
        val body = posted(LOGIN).last()
        assertEquals("Mika", body.getString("nickName"))
        assertEquals("https://pic.example/line/Mika.png", body.getString("avatar"))
        assertEquals(11, body.getInt("type"))
        assertEquals("", body.getString("email"))

        // The account is the app's user now; the screen closes with RESULT_OK and the user is loaded.
        assertTrue("not closed", waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("tok-Mika", AppSettings.token)
        assertEquals("u-Mika", AppSettings.userId)
        // The way of login is stored as the login finishes.
        assertTrue(waitUntil { AppSettings.loginType == 11 })
        assertTrue(AppContext.viewModel(UserViewModel::class.java).isLogin())
        assertTrue("user not loaded", waitUntil { server.receivedAt(CENTER).size > centersBefore })
    }

    @Test
    fun theLastWayUsedComesFirstAndTheOthersFoldUnderIt() {
        AppSettings.loginType = 1
        val activity = open(from = 1001)
        val binding = activity.binding
        assertEquals("Google (last used)", binding.tvRecent.text.toString())
        assertEquals(View.VISIBLE, binding.rlRecent.visibility)
        assertEquals(View.GONE, binding.rvLoginButton.visibility)
        // The other ways are icons, email among them; the line folds them away and back.
        assertEquals(6, binding.rvLogin.adapter!!.itemCount)
        tap(binding.tvLine)
        assertEquals(View.GONE, binding.rvLogin.visibility)
        tap(binding.tvLine)
        assertEquals(View.VISIBLE, binding.rvLogin.visibility)
        // Opened from 1001, the cat and its tip show.
        assertEquals(View.VISIBLE, binding.ivCat.visibility)

        // Facebook's older type 4 has no recent row: the full list shows.
        AppSettings.loginType = 4
        val full = open().binding
        assertEquals(View.GONE, full.rlRecent.visibility)
        assertEquals(View.VISIBLE, full.rvLoginButton.visibility)
        assertEquals(View.GONE, full.ivCat.visibility)
    }

    @Test
    fun aRefusalAtAnyStepIsToldAndTheGuestStays() {
        // The server refuses the account.
        server.answer(LINE_TOKEN, ok("""{"token":"custom-ren"}"""))
        server.answer(LOGIN, refused(1401, "This account is closed"))
        val activity = open()
        lineAnswers(activity, lineSuccess("Ren", "line-access-2"))
        assertTrue(waitUntil { StandInSignIn.isWaiting() })
        StandInSignIn.signIn("firebase-ren")
        assertTrue(waitUntil { toast() == "This account is closed" })
        val logins = server.receivedAt(LOGIN).size
        assertFalse(activity.isFinishing)
        assertEquals("", AppSettings.token)
        assertFalse(AppContext.viewModel(UserViewModel::class.java).isLogin())

        // Firebase refuses the custom token: its message is told, the server hears nothing.
        lineAnswers(activity, lineSuccess("Ren", "line-access-3"))
        assertTrue(waitUntil { StandInSignIn.isWaiting() })
        StandInSignIn.refuse("The custom token format is incorrect")
        assertTrue(waitUntil { toast()?.contains("The custom token format is incorrect") == true })
        assertEquals(logins, server.receivedAt(LOGIN).size)

        // The server refuses LINE's token: no Firebase sign-in is asked.
        server.forget(LINE_TOKEN).answer(LINE_TOKEN, refused(1402, "LINE token expired"))
        val asked = StandInSignIn.asked.size
        lineAnswers(activity, lineSuccess("Ren", "line-access-4"))
        assertTrue(waitUntil { toast() == "LINE token expired" })
        assertEquals(asked, StandInSignIn.asked.size)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun lineCancelledSaysNothingAndLineFailingSaysWhyInADialog() {
        val activity = open()
        val tokensBefore = server.receivedAt(LINE_TOKEN).size
        lineAnswers(activity, LineLoginResult.canceledError())
        AccountTesting.idle()
        assertNull(toast())

        lineAnswers(activity, LineLoginResult.error(LineApiResponseCode.NETWORK_ERROR, LineApiError("no network")))
        // LINE's own answer is the sign-in task's result: its message shows in a dialog.
        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }
                ?.let { "Confirm" in it && it.any { text -> "no network" in text } } == true
        })
        assertEquals(tokensBefore, server.receivedAt(LINE_TOKEN).size)
    }

    @Test
    fun googleAppleAndTwitterNeedPlayServicesWhichThisDeviceLacks() {
        val activity = open()
        tap(way(activity, 1))
        tap(way(activity, 10))
        tap(way(activity, 6))
        // No sign-in is asked for, and the screen stays for another way.
        assertTrue(StandInSignIn.asked.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun facebookOpensTheFacebookLoginScreen() {
        val activity = open()
        tap(way(activity, 14))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun closingWithoutLoginCancelsAndEmailOpensTheEmailScreen() {
        val activity = open()
        tap(activity.binding.tvMore)
        assertEquals(EmailLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        tap(activity.binding.ivClose)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    private companion object {
        const val LINE_TOKEN = "api/new/user/line/token"
        const val LOGIN = "api/new/user/login"
        const val CENTER = "api/new/user/center"
    }
}
