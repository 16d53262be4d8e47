/*
 * Opens the invite page through the Profile tab's row and checks what it shows and copies.
 * inviteEntry hosts a ProfileFragment in the plain Host activity, walks from the row's title to
 * its ll_setting, clicks it and returns the intent that click started; that intent then builds
 * InvitationActivity. signedIn and signedOut set and clear the sign-in settings around each test,
 * and the list route is forgotten before each test primes it. A second test answers the list route
 * with a refusal and checks the toast, the empty code and the replaced error stub.
 */
package com.elnonix.manga.increase.invite

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.InvitationActivity
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils
import java.time.Duration

/**
 * Invite friends as the Profile tab's "Invite friends for coins" row opens it: the invite page
 * (api/excitationsys/invitecode/listV2, sent with the row's source type) shows the code, the page
 * text, the friends' rewards, and copies the share text.
 */
@RunWith(RobolectricTestRunner::class)
class InvitationActivityTest {

    /** A plain host with the app's theme, as the tab host holds the Profile tab. */
    class Host : AppCompatActivity() {
        /**
         * Applies AppTheme before super.onCreate and sets a FrameLayout whose id inviteEntry uses
         * as the fragment container.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = 0x10203 })
        }
    }

    private val server = StandInServer.server

    @Before
    fun signedIn() {
        // View models from earlier tests are dropped under the store's lock, so the fragment and
        // page load their own data.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        server.forget(LIST)
    }

    @After
    fun signedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
    }

    /**
     * Runs pending main-looper work, then lays root out at 1080 by 4000 so its views have sizes
     * before they are searched or clicked.
     */
    private fun idle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The intent the Profile tab's invite row starts. */
    private fun inviteEntry(): Intent {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val profile = ProfileFragment()
        // commitNow adds the fragment at once, so its view exists for the next line.
        host.supportFragmentManager.beginTransaction().replace(0x10203, profile).commitNow()
        idle(profile.requireView())
        var view: View = find(profile.requireView(), "Invite friends for coins") ?: error("no invite row")
        // Walks up to the row's click area in the same way: an ll_setting that is a direct child
        // of the parent, or else the parent itself.
        while (view.id != R.id.ll_setting) {
            view = (view.parent as ViewGroup).let { parent ->
                parent.findViewById<View>(R.id.ll_setting)?.takeIf { it.parent === parent } ?: parent
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null when the click started nothing, and that fails the test with
        // this message.
        return shadowOf(host).nextStartedActivity ?: error("the invite row opened nothing")
    }

    @Test
    fun profileRowOpensTheInvitePageAndCopiesTheShareText() {
        server.answer(
            LIST,
            """{"code":1000,"msg":"ok","data":{"code":"MIA42","reward":500,"keyword":"500 coins",""" +
                """"contentTemplate":"Each friend brings you %@","shareTemplate":"Join me: %@",""" +
                """"shareUrl":"https://invite.example/MIA42","rewards":[{"name":"Alexandra","count":2}]}}"""
        )
        // Requests already received are counted, so index before is the list request the new page
        // sends.
        val before = server.receivedAt(LIST).size
        val intent = inviteEntry()
        assertEquals(InvitationActivity::class.java.name, intent.component?.className)

        val act = Robolectric.buildActivity(InvitationActivity::class.java, intent).setup().get()
        val code = act.findViewById<TextView>(R.id.tv_code)!!
        assertTrue("page not shown", waitUntil { code.text.toString() == "MIA42" })
        // The list request carries sourceType 3, the value the Profile row's intent passes.
        assertEquals(3, JSONObject(server.receivedAt(LIST)[before].body).getInt("sourceType"))
        // The %@ in contentTemplate is filled with keyword, so "Each friend brings you %@" becomes
        // the text with "500 coins".
        assertEquals("Each friend brings you 500 coins", act.findViewById<TextView>(R.id.tv_invite_content)!!.text.toString())
        // On a narrow screen a name longer than four characters keeps its first and last two.
        val flipper = act.findViewById<ViewGroup>(R.id.v_flipper)!!
        // One reward entry gives the flipper one child. Its nine-letter name keeps its first two
        // and last two letters with ** between.
        assertEquals(1, flipper.childCount)
        assertNotNull(find(flipper, "Al**ra invited 2 friends"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        act.findViewById<View>(R.id.rl_code)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clip = (act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // Clicking the code area copies shareTemplate with its %@ filled by shareUrl.
        assertEquals("Join me: https://invite.example/MIA42", clip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun aRefusedPageShowsTheErrorAndItsMessage() {
        server.answer(LIST, """{"code":1002,"msg":"Invites are paused","data":null}""")
        // The intent is built by hand with source_type 3, since the refusal path does not need the
        // Profile row.
        val intent = Intent(AppContext.get(), InvitationActivity::class.java).putExtra("source_type", 3)
        val act = Robolectric.buildActivity(InvitationActivity::class.java, intent).setup().get()
        assertTrue("no error", waitUntil { ShadowToast.getTextOfLatestToast() == "Invites are paused" })
        // A refused page leaves the code text empty.
        assertEquals("", act.findViewById<TextView>(R.id.tv_code)!!.text.toString())
        // The error stub replaced itself with the error view.
        assertEquals(null, act.findViewById<View>(R.id.vs_error))
    }

    companion object {
        private const val LIST = "api/excitationsys/invitecode/listV2"
    }
}
