/*
 * Runs the whole tab host to redeem a free code from the Profile tab. enterCodeOnProfile signs in,
 * starts MainActivity and switches to Profile. It then walks from the "Enter invite code" text up
 * to its clickable ll_setting row and types the code into the dialog that row opens. Each test
 * primes the code-type and exchange routes first, waits for FreeCodeSuccessDialog, and checks the
 * exchange request and either the dialog's title or its "Read now" button. The controller and
 * sign-in settings are shared state that close resets after each test.
 */
package com.elnonix.manga.increase.free_code

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * Redeeming a free code from the Profile tab of the running app: the code check
 * (api/excitationsys/invitecode/type) says it is a free code, the exchange
 * (api/new/exchangecode/exchange) is posted and the code's success dialog shows its books.
 */
@RunWith(RobolectricTestRunner::class)
class FreeCodeRedeemTest {

    private val server = StandInServer.server
    /**
     * Holds the running MainActivity, so close can tear it down and a test can read the activity
     * the dialog starts.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // The activity is destroyed after each test so the next one starts alone, and the token
        // and user id go back to signed out.
        controller?.pause()?.stop()?.destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches depth first for the first TextView whose text equals text exactly, and returns null
     * when none does.
     */
    private fun find(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Opens the Profile tab of the tab host and enters [code] in its code dialog. */
    private fun enterCodeOnProfile(code: String) {
        // View models from earlier tests are dropped under the store's lock, so the new activity
        // loads its own data.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        val intent = Intent().setClassName("com.elnonix.manga", MainActivity::class.java.name)
        val c = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller = c
        idle()
        Thread.sleep(600)
        c.get().binding.vProfile.performClick()
        idle()
        val profile = c.get().supportFragmentManager.fragments.first { it is ProfileFragment }.requireView()
        profile.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        profile.layout(0, 0, 1080, 4000)
        var row: View = find(profile, "Enter invite code")!!
        // The row's click area is the ll_setting beside or above its title.
        while (row.id != R.id.ll_setting) {
            val parent = row.parent as ViewGroup
            row = parent.findViewById<View>(R.id.ll_setting)?.takeIf { it.parent === parent } ?: parent
        }
        Thread.sleep(600)
        UiUtils.lastClickTime = 0
        row.performClick()
        idle()
        // The latest dialog is the one the row click just opened, and its input and confirm button
        // are used straight away.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input)!!.setText(code)
        Thread.sleep(600)
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        idle()
    }

    @Test
    fun redeemedCodeShowsItsSuccessDialog() {
        server.forget(TYPE).forget(EXCHANGE)
        // The code check answers type 2, which sends this flow on to the exchange post.
        server.answer(TYPE, """{"code":1000,"msg":"ok","data":{"type":2}}""")
        server.answer(
            EXCHANGE,
            """{"code":1000,"msg":"ok","data":{"title":"Summer pass","id":7,"exchangeCode":"SUMMER7",""" +
                """"freeTimestamp":172800000,"list":[{"name":"Spring Story","type":2,"bookId":"b1"},""" +
                """{"name":"Night Sea","type":2,"bookId":"b2"}]}}"""
        )

        // The code is entered in lower case, yet the exchange body must carry "SUMMER7", so the
        // code is sent upper-cased.
        enterCodeOnProfile("summer7")

        assertTrue("no dialog", waitUntil {
            idle()
            ShadowDialog.getLatestDialog() is FreeCodeSuccessDialog
        })
        assertEquals("SUMMER7", JSONObject(server.receivedAt(EXCHANGE).last().body).getString("code"))
        val shown = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(find(shown, "Summer pass") != null)
    }

    @Test
    fun readNowOpensTheReaderAtTheChapterReadLast() {
        // A history row for b5 at chapter c6 with readSpeed 6 is stored first. The reader intent
        // must carry exactly those three values.
        kotlinx.coroutines.runBlocking {
            com.elnonix.manga.AppDatabase.historyDao().insert(unnamed.ComicHistory(comicId = "b5", name = "Sky Bell", chapterId = "c6", readSpeed = 6))
        }
        server.forget(TYPE).forget(EXCHANGE)
        server.answer(TYPE, """{"code":1000,"msg":"ok","data":{"type":2}}""")
        server.answer(
            EXCHANGE,
            """{"code":1000,"msg":"ok","data":{"title":"Bell pass","id":9,"exchangeCode":"BELL9",""" +
                """"freeTimestamp":172800000,"list":[{"name":"Sky Bell","type":1,"bookId":"b5"}]}}"""
        )
        enterCodeOnProfile("bell9")
        assertTrue("no dialog", waitUntil {
            idle()
            ShadowDialog.getLatestDialog() is FreeCodeSuccessDialog
        })
        // Only the "Read now" button of this dialog is clicked, after the same wait and click-time
        // reset as the other clicks.
        val dialog = ShadowDialog.getLatestDialog()
        Thread.sleep(600)
        UiUtils.lastClickTime = 0
        find(dialog.window!!.decorView, "Read now")!!.performClick()
        val main = controller!!.get()
        assertTrue("no reader", waitUntil { idle(); shadowOf(main).peekNextStartedActivity() != null })
        val reader = shadowOf(main).nextStartedActivity
        // chapter_index 6 is the stored readSpeed, read back through the history row for b5.
        assertEquals(listOf("b5", "c6", 6), listOf(reader.getStringExtra("manga_id"), reader.getStringExtra("chapter_id"), reader.getIntExtra("chapter_index", 0)))
    }

    companion object {
        private const val TYPE = "api/excitationsys/invitecode/type"
        private const val EXCHANGE = "api/new/exchangecode/exchange"
    }
}
