package com.elnonix.manga.libbase.view

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.explore.CreatorsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The purchase-failed notice (CustomDialog.createPurchaseFailedDialog) over an app screen. */
@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {

    // Step: the notice's "Contact us" link writes to the help address and closes the notice.
    @Test
    fun thePurchaseFailedNoticesContactLinkOpensAMailToTheHelpAddress() {
        val host = Robolectric.buildActivity(CreatorsHost::class.java).setup().get()
        // A mail app on the device.
        val mail = ComponentName("mail.app", "mail.app.Compose")
        // Registers an activity that accepts ACTION_SENDTO with the mailto scheme, so the link's
        // intent has something to resolve to.
        shadowOf(host.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        }
        val dialog = CustomDialog.createPurchaseFailedDialog(host, null)
        dialog.show()

        val info = dialog.findViewById<TextView>(R.id.tv_info)!!
        val text = info.text as Spanned
        // single() fails the test if the info text carries no clickable span, or more than one.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // The span must cover exactly the contact_us string, not the whole sentence.
        assertEquals(host.getString(R.string.contact_us), text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // Calls the span's handler directly, with the TextView as the clicked widget, rather than
        // simulating a touch.
        link.onClick(info)

        val sent = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertTrue(sent.data.toString().startsWith("mailto:"))
        assertFalse(dialog.isShowing)
    }
}
