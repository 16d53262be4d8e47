/*
 * Drives the privacy-and-data screen under Robolectric against a scripted server. The checks cover
 * the policy link, copying the backup address, and both delete choices. Before each test, user()
 * starts from a fresh guest set up with the three delete routes and then signs the user in. open()
 * builds the screen and waits until it settles. chooseDelete() taps the delete row, picks a popup
 * entry and waits for the content dialog that the server's answer brings up. The full deletion
 * test then checks, in order, the refused word, the accepted word, the POST, the settings wipe and
 * the process kill.
 */
package com.elnonix.manga.profile.setting

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.app
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.posted
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.shown
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.texts
import com.elnonix.manga.libbase.login.AccountTesting.toast
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import unnamed.AppSettings

/**
 * The privacy and data screen (PrivacyDataActivity): the policy page, the personal-data backup
 * address, and the account deletion with its two confirmations (api/new/user/del/<type>,
 * api/new/user/delete).
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyDataActivityTest {

    @Before
    fun user() {
        // freshGuest is handed the routes this class answers. The token and user id are set after
        // it, so the screen opens as a signed-in user and not as the guest it leaves behind.
        freshGuest(CONTENT_DATA, CONTENT_AUTH, DELETE)
        AppSettings.token = "tok-mika"
        AppSettings.userId = "u-mika"
        // Killed-process records are cleared so that wasKilled in the deletion test can only see a
        // kill made during that test.
        ShadowProcess.clearKilledProcesses()
    }

    private fun open(): PrivacyDataActivity {
        val activity = Robolectric.buildActivity(PrivacyDataActivity::class.java).setup().get()
        // Lets the screen's startup work run out before any view is touched.
        AccountTesting.idle()
        return activity
    }

    private fun laidOut(root: View): View {
        // The dialog's decor view is measured at exactly 1080 wide and at most 2400 tall, then
        // laid out in that box, so its children have real sizes before their texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, 2400)
        return root
    }

    /** Opens the delete choices and takes [choice]; the server's account of what goes follows. */
    private fun chooseDelete(activity: PrivacyDataActivity, choice: String): AlertDialog {
        tap(activity.binding.tvDeleteAuth)
        // The popup only exists after the tap, so !! fails the test at once if the row did not
        // open it.
        val popup = activity.popupWindow!!
        assertTrue(popup.isShowing)
        tap(shown(choice, popup.contentView)!!)
        // The content dialog comes only after the server answers, so the test polls until the
        // latest dialog is a showing AlertDialog instead of reading it straight away.
        assertTrue("no content dialog", waitUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmationsThenWipesTheApp() {
        // The data-only content route answers with a title and two points that the dialog must
        // list. The delete route answers with an empty object.
        server.answer(CONTENT_DATA, ok("""{"title":"Deleting your data","content":["Your reading history goes","Your coins go"]}"""))
        server.answer(DELETE, ok("{}"))
        val activity = open()
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Privacy and data", "Data collection", "Personal data backup", "Delete account")))

        val content = chooseDelete(activity, "Delete my data")
        // The content request has already gone out by the time the dialog shows.
        assertTrue(server.receivedAt(CONTENT_DATA).isNotEmpty())
        // The server's title and points are listed before anything is deleted.
        assertTrue(texts(laidOut(content.window!!.decorView)).containsAll(listOf("Deleting your data", "Your reading history goes", "Your coins go")))
        tap(content.getButton(AlertDialog.BUTTON_POSITIVE))

        // The last confirmation wants the delete word; anything else is refused.
        val confirm = ShadowDialog.getLatestDialog()
        val word = confirm.findViewById<EditText>(com.elnonix.manga.R.id.et_delete)!!
        // The delete count is taken before the wrong word so the refusal can be shown to send
        // nothing.
        val deletesBefore = server.receivedAt(DELETE).size
        word.setText("keep")
        tap(shown("Delete", confirm.window!!.decorView)!!)
        assertEquals("Please type the word shown to confirm", toast())
        // An unchanged count proves the wrong word never reached the delete route.
        assertEquals(deletesBefore, server.receivedAt(DELETE).size)

        // The word in any case, with spaces around it, confirms.
        word.setText("  DELETE ")
        tap(shown("Delete", confirm.window!!.decorView)!!)
        assertTrue(waitUntil { server.receivedAt(DELETE).size > deletesBefore })
        // The data-only choice posts type 1, the same number as the del/1 content route it came
        // from.
        assertEquals(1, posted(DELETE).last().getInt("type"))
        // Settings and files go, and the app ends.
        assertTrue(waitUntil { AppSettings.token == "" && AppSettings.userId == "0" })
        // The app ends 200 ms after the wipe.
        assertTrue(waitUntil(3_000) {
            // The kill comes after a delay, so each poll moves the main looper on 250 ms, past the
            // 200 ms wait. The 3 000 ms cap bounds the whole wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            ShadowProcess.wasKilled(Process.myPid())
        })
    }

    @Test
    fun theOtherDeleteChoiceAsksForItsOwnContentAndARefusalIsTold() {
        // A raw body with code 1302 and no ok() wrapper. Its msg must surface as the toast.
        server.answer(CONTENT_AUTH, """{"code":1302,"msg":"No such user"}""")
        val activity = open()
        tap(activity.binding.tvDeleteAuth)
        // The screen behind the choices is dimmed while they show.
        assertEquals(0.5f, activity.window.attributes.alpha)
        tap(shown("Delete my data and account", activity.popupWindow!!.contentView)!!)
        assertTrue(waitUntil { server.receivedAt(CONTENT_AUTH).isNotEmpty() })
        assertTrue(waitUntil { toast() == "No such user" })
        activity.popupWindow!!.dismiss()
        assertEquals(1.0f, activity.window.attributes.alpha)
    }

    @Test
    fun thePolicyOpensAndTheBackupAddressIsCopied() {
        val activity = open()
        tap(activity.binding.tvDataCollection)
        // nextStartedActivity takes the intent that the policy tap started. Its url extra must end
        // in the privacy page path.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("com.elnonix.manga.main.WebViewActivity", web.component?.className)
        assertTrue(web.getStringExtra("url")!!.endsWith("/public/app/disclaimer/privacy.html"))

        tap(activity.binding.tvPersonBackup)
        val backup = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(laidOut(backup.window!!.decorView)).contains("Email: support@reader.example"))
        // The positive key both copies the bare address to the clipboard and shows the "Copied"
        // toast.
        tap(backup.getButton(AlertDialog.BUTTON_POSITIVE))
        val clipboard = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("support@reader.example", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", toast())
    }

    private companion object {
        /**
         * del/1 answers the "Delete my data" choice and del/2 answers "Delete my data and
         * account".
         */
        const val CONTENT_DATA = "api/new/user/del/1"
        const val CONTENT_AUTH = "api/new/user/del/2"
        const val DELETE = "api/new/user/delete"
    }
}
