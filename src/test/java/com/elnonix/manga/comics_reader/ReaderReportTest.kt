/*
 * Opens the reader on chapter "c-3" (index 3) of book 7201, with answers from an ApiServer made
 * for each test, then opens the chapter report from the reader's more menu. openReport waits for
 * the current chapter, fires the menu's report item, and polls the fragment manager for the
 * "dialog_feedback" fragment until its binding exists, so every test starts on a laid-out form.
 * Tests then tap options and submit through DetailTestSupport.touch, or call CheckedSwitchListener
 * and ReportFragmentAction directly. They check the fragment's state, the toasts, and the JSON
 * bodies recorded for api/new/feedback/chapter. The Config qualifier gives every test a 360x740dp
 * screen.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import stubs.ApiServer
import android.os.Looper
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppRuntime
import unnamed.CheckedSwitchListener
import unnamed.ReportFragmentAction
import unnamed.UiUtils
import unnamed.ServerPrefs

/** The chapter report, opened from the reader's menu (api/new/feedback/chapter). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ReaderReportTest {

    /**
     * Set in setUp for each test; tearDown closes it after restoring the shared server's address.
     */
    private lateinit var server: ApiServer
    private var controller: ActivityController<ComicsReaderActivity>? = null
    /**
     * Set by openReport; the last test reads activities started from it.
     */
    private lateinit var activity: ComicsReaderActivity

    @Before
    fun setUp() {
        server = ApiServer()
        // Must be set before openReport builds the activity, so the reader's requests reach this
        // server.
        ServerPrefs.serverIp = server.baseUrl
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AppRuntime.isDebug = true
        // tearDown sets AppRuntime.isDebug to true and points ServerPrefs back at StandInServer
        // before closing this server.
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        server.close()
    }

    private fun openReport(): ComicsReaderReportFragment {
        server.answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"7201","mangaName":"Moon Gate","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"c-3","chapterIndex":3,"chapterName":"Night","isPay":false,"isPaid":false,
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "7201").putExtra("chapter_index", 3).putExtra("chapter_id", "c-3")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        activity = controller!!.get()
        // The report is sent for the chapter shown, so the menu is used only after a chapter has
        // loaded.
        assertTrue("the chapter never came", waitUntil { activity.getCurrentChapter() != null })

        // ShadowPopupMenu returns the menu that showMoreMenu just showed; performIdentifierAction
        // runs the report item as a tap on it would.
        activity.showMoreMenu()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_reader_report, 0)

        // fragment is set inside the poll, and a non-null binding means the form's view exists;
        // the !! below holds only because the assert passed.
        var fragment: ComicsReaderReportFragment? = null
        assertTrue("the report never opened", waitUntil {
            fragment = activity.supportFragmentManager.findFragmentByTag("dialog_feedback") as ComicsReaderReportFragment?
            fragment?.getBinding() != null
        })
        return fragment!!
    }

    // Report a chapter: a chosen problem with a note is sent for the chapter shown.
    @Test
    fun theMenuOpensTheReportAndSubmitSendsTheChosenProblem() {
        val fragment = openReport()
        server.answer("api/new/feedback/chapter", """{"code":1000,"msg":"ok","data":{}}""")
        val binding = fragment.getBinding()!!

        // error2 is sent as type 2, as the assert below on "type" checks.
        DetailTestSupport.touch(binding.error2)
        // Two leading spaces and one trailing space around the 15-character note: the counter
        // counts all 18 characters, while the sent content is trimmed.
        binding.etTranslations.setText("  page 4 is blank ")
        assertEquals("18/200", binding.tvCount.text.toString())
        DetailTestSupport.touch(binding.tvSubmit)

        assertTrue("nothing was sent", waitUntil { server.receivedAt("api/new/feedback/chapter").isNotEmpty() })
        val sent = JSONObject(server.receivedAt("api/new/feedback/chapter").single().body)
        assertEquals("7201", sent.getString("mangaId"))
        assertEquals(3, sent.getInt("chapterIndex"))
        assertEquals("c-3", sent.getString("chapterId"))
        assertEquals(2, sent.getInt("type"))
        assertEquals("page 4 is blank", sent.getString("content"))
        // After an accepted report the fragment is removed and a thanks toast shows.
        assertTrue(waitUntil { !fragment.isAdded })
        assertEquals("Thanks, your report was sent", ShadowToast.getTextOfLatestToast())
    }

    // Rules: nothing is sent without a chosen problem; a refused report keeps the dialog and its text.
    @Test
    fun noProblemChosenSendsNothingAndARefusalKeepsTheReport() {
        val fragment = openReport()
        val binding = fragment.getBinding()!!

        // Submitting with no problem chosen sends nothing.
        DetailTestSupport.touch(binding.tvSubmit)
        // The false condition never holds, so this only waits 500 ms to let a late request reach
        // the server before the empty check.
        waitUntil(500) { false }
        assertTrue(server.receivedAt("api/new/feedback/chapter").isEmpty())

        // A refusal with code 1300: its msg is shown as a toast, and the form stays open with its
        // text.
        server.answer("api/new/feedback/chapter", """{"code":1300,"msg":"Too many reports","data":{}}""")
        DetailTestSupport.touch(binding.error5)
        binding.etTranslations.setText("wrong names")
        DetailTestSupport.touch(binding.tvSubmit)

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Too many reports" })
        assertTrue(fragment.isAdded)
        assertNotNull(fragment.getBinding())
        assertEquals("wrong names", binding.etTranslations.text.toString())
    }

    // The form's option switch of unnamed.CheckedSwitchListener (kind 0; no file of the tree sets it on
    // this form, so it is driven directly): the last problem opens the note box with its counter, another
    // closes it and clears the note, an id of no option clears the choice.
    @Test
    fun theOptionSwitchOpensTheNoteOnlyForTheLastProblem() {
        val fragment = openReport()
        val binding = fragment.getBinding()!!
        // Built directly with kind 0 on this form's binding and fragment, so its choices can be
        // driven without taps.
        val listener = CheckedSwitchListener(binding, fragment, 0)

        // The last option, error_6, sets selectedIndex 6 and shows the note box with an empty
        // "0/200" counter.
        listener.onCheckedChanged(binding.rgFeedback, R.id.error_6)
        assertEquals(6, fragment.selectedIndex)
        assertEquals(View.VISIBLE, binding.etTranslations.visibility)
        assertEquals("0/200", binding.tvCount.text.toString())

        // A note is typed first, so the check after switching to error_3 shows that the note is
        // cleared, not just hidden.
        binding.etTranslations.setText("odd")
        listener.onCheckedChanged(binding.rgFeedback, R.id.error_3)
        assertEquals(3, fragment.selectedIndex)
        assertEquals(View.GONE, binding.etTranslations.visibility)
        assertEquals("", binding.etTranslations.text.toString())

        // View.NO_ID matches no option and resets selectedIndex to -1.
        listener.onCheckedChanged(binding.rgFeedback, View.NO_ID)
        assertEquals(-1, fragment.selectedIndex)
    }

    // The report's actions (ReportFragmentAction, built, not reached: the report sets its own
    // taps): with a note written, closing asks first; the feedback action opens the feedback chat
    // and closes the report.
    @Test
    fun closingWithANoteAsksFirstAndTheFeedbackActionOpensTheChat() {
        val fragment = openReport()
        val binding = fragment.getBinding()!!
        DetailTestSupport.touch(binding.error1)
        binding.etTranslations.setText("page 2 is cut")

        // Kind 0 on the close button with a note written shows a confirm dialog and keeps the
        // fragment added.
        ReportFragmentAction(fragment, 0).invoke(binding.ivClose)
        // Runs pending main-looper work so the dialog is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(fragment.isAdded)
        // Dismissed so this dialog is closed before the next action runs.
        ShadowDialog.getLatestDialog().dismiss()

        // Reset to Long.MIN_VALUE so no click time stored by the close action carries over into
        // the feedback action.
        UiUtils.lastClickTime = Long.MIN_VALUE
        // Kind 2 on the feedback view starts FeedbackImActivity from the reader and then removes
        // the report.
        ReportFragmentAction(fragment, 2).invoke(binding.tvFeedback)
        assertEquals(FeedbackImActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(waitUntil { !fragment.isAdded })
    }
}
