/*
 * Shows UpdateInfoDialog over a plain AppCompatActivity and drives its WebView client by hand with
 * the page-finished and error callbacks. The first test checks that showing the dialog sets
 * showUpdateInfo and loads NOTES_URL, and that feedback stays disabled until the page finishes.
 * Once enabled, feedback starts FEEDBACK_SCREEN and closes the dialog. The second test checks that
 * back does not close the dialog, that a load error hides the page and shows the refresh view, and
 * that cancel closes it.
 */
package com.elnonix.manga.fragments

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import unnamed.AppSettings

/** The update notes dialog: the notes page, then feedback or close. */
@RunWith(RobolectricTestRunner::class)
class UpdateInfoDialogTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own host activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun open(): Pair<UpdateInfoDialog, WebView> {
        val dialog = UpdateInfoDialog(activity)
        dialog.show()
        // Main-looper work queued by show() runs before the container is read.
        shadowOf(Looper.getMainLooper()).idle()
        val container = dialog.findViewById<FrameLayout>(R.id.fl_container)!!
        // The page sits beneath the spinner and the error view.
        return dialog to container.getChildAt(0) as WebView
    }

    @Test
    fun showsTheNotesPageAndOffersFeedbackOnceLoaded() {
        // Starting from false shows that the true asserted next comes from showing the dialog.
        AppSettings.showUpdateInfo = false
        val (dialog, page) = open()

        assertTrue(AppSettings.showUpdateInfo)
        assertEquals(UpdateInfoDialog.NOTES_URL, shadowOf(page).lastLoadedUrl)
        val feedback = dialog.findViewById<View>(R.id.feedback)!!
        assertFalse(feedback.isEnabled)

        // Calling the client's onPageFinished directly stands for the page finishing its load.
        shadowOf(page).webViewClient.onPageFinished(page, UpdateInfoDialog.NOTES_URL)
        assertTrue(feedback.isEnabled)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.progress_circular)!!.visibility)

        // The screen start is guarded against double taps by the app-wide click time; the clock
        // is moved past any tap an earlier test made.
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        feedback.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpdateInfoDialog.FEEDBACK_SCREEN, shadowOf(activity).nextStartedActivity?.component?.className)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aFailedNotesPageShowsTheErrorViewAndCloseLeaves() {
        val (dialog, page) = open()
        // Back does not close it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        @Suppress("DEPRECATION")
        shadowOf(page).webViewClient.onReceivedError(page, -2, "offline", page.url)
        shadowOf(Looper.getMainLooper()).idle()

        // After the error the page view is GONE and the refresh view is VISIBLE.
        assertEquals(View.GONE, page.visibility)
        assertNotNull(dialog.findViewById<View>(R.id.tv_refresh))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_refresh)!!.visibility)

        // Cancel still closes the dialog even though back does not.
        dialog.findViewById<View>(R.id.btn_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
