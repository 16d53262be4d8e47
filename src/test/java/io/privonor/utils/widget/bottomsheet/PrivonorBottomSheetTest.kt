/*
 * Shows the bottom sheet on a themed AppCompat activity and checks what it draws and how it
 * closes. While shown, the sheet locks the screen orientation and its description carries a single
 * bold span. A click on the primary action runs that action, closes the sheet, fires onDismiss and
 * sets the orientation to SCREEN_ORIENTATION_SENSOR.
 */
package io.privonor.utils.widget.bottomsheet

import android.content.pm.ActivityInfo
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.privonor.R
import io.privonor.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's bottom sheet (PrivonorBottomSheet; built, not reached: nothing in the tree shows it):
 * title, description with its bolded phrase, two actions; the primary action runs and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PrivonorBottomSheetTest {

    @Test
    fun showsItsTextsAndClosesAfterThePrimaryAction() {
        // The theme is set before setup() creates the activity, because a theme applied after the
        // views are inflated would not style them.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The app's theme, as its screens have it.
        controller.get().setTheme(com.elnonix.manga.R.style.AppTheme)
        val activity = controller.setup().get()
        var primary = 0
        var dismissed = false
        val sheet = PrivonorBottomSheet.show(activity, PrivonorBottomSheetParam.Builder()
            .setTitle("Link your account")
            .setDescription("Earn more with Rewards Connect today")
            .setPrimaryAction("Connect") { primary++ }
            .setSecondaryAction("Not now")
            .setOnDismiss { dismissed = true }
            .build())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.requestedOrientation)
        val title = sheet.findViewById<TextView>(R.id.title_textview)!!
        assertEquals("Link your account", title.text.toString())
        val description = sheet.findViewById<TextView>(R.id.description_textview)!!.text as Spanned
        // single() asserts that there is exactly one StyleSpan, and the check below pins it to the
        // phrase Rewards Connect.
        val bold = description.getSpans(0, description.length, StyleSpan::class.java).single()
        assertEquals("Rewards Connect", description.subSequence(description.getSpanStart(bold), description.getSpanEnd(bold)).toString())
        // Setting a secondary action makes its button visible even though no handler was given.
        assertEquals(View.VISIBLE, sheet.findViewById<TextView>(R.id.secondary_action)!!.visibility)

        sheet.findViewById<TextView>(R.id.primary_action)!!.performClick()
        // The sheet may close after the click returns, so the test polls isShowing before checking
        // the callbacks.
        waitFor("the sheet to close") { !sheet.isShowing }
        assertEquals(1, primary)
        assertTrue(dismissed)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.requestedOrientation)
        assertFalse(sheet.isShowing)
    }
}
