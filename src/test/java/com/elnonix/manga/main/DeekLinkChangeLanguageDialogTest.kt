/*
 * Tests the dialog telling the user that a linked book is in another content language. The dialog
 * is shown over a plain AppCompatActivity. The test checks its formatted text, and that a single
 * CustomTypefaceSpan in the bold font covers just the book name. It also checks that back leaves
 * the dialog open while the confirm button closes it.
 */
package com.elnonix.manga.main

import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import span.CustomTypefaceSpan
import unnamed.FontHelper

/** The notice that a linked book is in another content language, which the app switched to. */
@RunWith(RobolectricTestRunner::class)
class DeekLinkChangeLanguageDialogTest {

    @Test
    fun namesTheBookInBoldAndItsLanguageAndClosesOnConfirm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DeekLinkChangeLanguageDialog(activity, "https://img.example/cover.jpg", "Spring Story", "Français")

        dialog.show()
        // Runs queued main-thread work, so the dialog's content has been set before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val content = dialog.findViewById<TextView>(R.id.tv_content)!!.text
        // The resource is formatted with the book name first and then the language.
        assertEquals(activity.getString(R.string.deeplink_change_language_content, "Spring Story", "Français"), content.toString())
        // The book name (and only it) is set in the bold face.
        val spans = (content as Spanned).getSpans(0, content.length, CustomTypefaceSpan::class.java)
        assertEquals(1, spans.size)
        // With this resource, the book name begins the text, so the span runs from index 0 to the
        // name's length, 12 characters.
        assertEquals(0, content.getSpanStart(spans[0]))
        assertEquals("Spring Story".length, content.getSpanEnd(spans[0]))
        // Applying the span to a fresh TextPaint exposes the typeface it sets, which can then be
        // compared with FontHelper's bold face.
        val paint = TextPaint()
        spans[0].updateDrawState(paint)
        assertEquals(FontHelper.getTypeface(activity, Typeface.BOLD), paint.typeface)

        // Back does not close it; the confirm button does.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        // Runs queued main-thread work before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
