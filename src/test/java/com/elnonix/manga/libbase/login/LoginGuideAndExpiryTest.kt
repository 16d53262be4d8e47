package com.elnonix.manga.libbase.login

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.libbase.login.AccountTesting.app
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.shown
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.texts
import com.elnonix.manga.libbase.login.AccountTesting.toast
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.profile.setting.PrivacyDataActivity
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
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The login guide a guest gets before paying or claiming (LoginGuideDialog), and the expired login:
 * the request layer logs out on 1101/1111, and on 1101 opens the notice (LoginInvalidActivity),
 * which offers to log in again.
 */
@RunWith(RobolectricTestRunner::class)
class LoginGuideAndExpiryTest {

    /** A plain screen with the app's theme, as the paying screens hold the guide. */
    class Host : AppCompatActivity() {
        /**
         * A minimal activity whose only job is to own a window that the dialog can attach to.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, the point at which AppCompat reads the
            // theme, so the dialog inflated over this window gets the app's styles.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            // An empty FrameLayout is enough content: the test only needs a live window, not any
            // views of its own.
            setContentView(FrameLayout(this))
        }
    }

    /**
     * Runs before every test, so each one begins logged out; the test passes in the path that the
     * expiry tests later answer on.
     */
    @Before
    fun guest() = freshGuest(DELETE_CONTENT)

    @Test
    fun aGuestIsAskedToLogInAndMayGoOnWithout() {
        // setup() drives the activity through create, start and resume, so the dialog has a
        // resumed window to show over.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        var goneOn = 0
        // goneOn counts callback runs. "2.30" is the value later read back from the login intent's
        // "extras_mdl" extra.
        val guide = LoginGuideDialog(host, "2.30", "et-7") { goneOn++ }
        guide.show()
        // Runs queued main-thread work, so the dialog's views are laid out before their texts are
        // collected.
        AccountTesting.idle()
        val root = guide.window!!.decorView
        assertTrue(texts(root).containsAll(listOf("Log in to keep your purchase", "Continue", "Log in")))
        // Only the two buttons close it.
        guide.onBackPressed()
        assertTrue(guide.isShowing)

        // The !! makes the test fail right here if no view shows "Log in".
        tap(shown("Log in", root)!!)
        assertFalse(guide.isShowing)
        // The login start is read from the application's shadow, not the host's, so that is where
        // it was recorded.
        val login = shadowOf(app()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals("2.30", login.getStringExtra("extras_mdl"))
        // A count of 0 shows that "Log in" dismisses the dialog without running the continue
        // callback.
        assertEquals(0, goneOn)

        // Going on closes the guide first, then continues what the guest was doing.
        val again = LoginGuideDialog(host, "2.30", "et-8") { goneOn++ }
        again.show()
        AccountTesting.idle()
        tap(shown("Continue", again.window!!.decorView)!!)
        assertFalse(again.isShowing)
        // Exactly one callback run per "Continue" tap.
        assertEquals(1, goneOn)
    }

    @Test
    fun anExpiredLoginLogsOutAndTheNoticeOffersToLogInAgain() {
        // A token and user id are set, so a logout is visible as both being reset.
        AppSettings.token = "tok-ren"
        AppSettings.userId = "u-ren"
        // Queues the server's reply for the delete-content path, carrying code 1101.
        AccountTesting.server.answer(DELETE_CONTENT, """{"code":1101,"msg":"login again"}""")
        val privacy = Robolectric.buildActivity(PrivacyDataActivity::class.java).setup().get()
        AccountTesting.idle()
        privacy.showProgress()
        privacy.loadDeleteAccountContent(1)
        // The request layer logs the user out and says why.
        assertTrue(waitUntil { AppSettings.userId == "0" })
        // The token is cleared to an empty string, while the user id falls back to "0".
        assertEquals("", AppSettings.token)
        assertTrue(waitUntil { AppContext.viewModel(UserViewModel::class.java).loggedIn.value == false })
        assertTrue(waitUntil { toast() == "Your login is no longer valid in this region. Please log in again." })

        // The notice opens too: its confirm opens the login screen and closes it.
        var opened: Intent? = null
        // nextStartedActivity removes the entry it returns, so `opened ?:` keeps the first intent
        // found instead of overwriting it with null on the next poll.
        assertTrue(waitUntil { opened = opened ?: shadowOf(app()).nextStartedActivity; opened != null })
        val started = opened!!
        assertEquals(LoginInvalidActivity::class.java.name, started.component?.className)
        // The notice is started from the application rather than from an activity, and Android
        // only allows that with FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The notice is built from the exact intent that was started, so it sees the same extras
        // the request layer sent.
        val notice = Robolectric.buildActivity(LoginInvalidActivity::class.java, started).setup().get()
        AccountTesting.idle()
        assertEquals("Your login has expired. Please log in again.", notice.binding.tvDlgContent.text.toString())
        assertEquals("Log in", notice.binding.tvConfirm.text.toString())
        // Back alone does not close it.
        notice.onBackPressedDispatcher.onBackPressed()
        assertFalse(notice.isFinishing)
        tap(notice.binding.tvConfirm)
        // This start is read from the notice's own shadow, because the notice itself launches
        // LoginActivity.
        val login = shadowOf(notice).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertTrue(notice.isFinishing)

        // Cancel only closes it.
        val other = Robolectric.buildActivity(LoginInvalidActivity::class.java, started).setup().get()
        tap(other.binding.tvCancel)
        assertTrue(other.isFinishing)
        assertEquals(null, shadowOf(other).nextStartedActivity)
    }

    @Test
    fun theAppsOwnExpiryCodeLogsOutToo() {
        AppSettings.token = "tok-ivo"
        AppSettings.userId = "u-ivo"
        AccountTesting.server.answer(DELETE_CONTENT, """{"code":1111,"msg":"expired"}""")
        val privacy = Robolectric.buildActivity(PrivacyDataActivity::class.java).setup().get()
        privacy.loadDeleteAccountContent(1)
        assertTrue(waitUntil { AppSettings.userId == "0" })
        // For code 1111 the toast carries the same text that the 1101 notice shows in its body.
        assertTrue(waitUntil { toast() == "Your login has expired. Please log in again." })
    }

    private companion object {
        /**
         * The request path on which loadDeleteAccountContent(1) gets its scripted reply.
         */
        const val DELETE_CONTENT = "api/new/user/del/1"
    }
}
