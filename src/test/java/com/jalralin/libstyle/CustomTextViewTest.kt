/*
 * Checks that CustomTextView takes its style from the XML attribute and maps it onto the app fonts
 * through FontHelper. A missing attribute gives regular; a later style call takes effect at once;
 * and a foreign typeface is replaced by the app font.
 */
package com.jalralin.libstyle

import android.graphics.Typeface
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.FontHelper

/** Native graphics, so that the typefaces are read from the font files in res/font. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomTextViewTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The view as the layout inflater makes it: from XML attributes, here `app:textStyle`. */
    private fun inflate(textStyle: String?): CustomTextView {
        val attrs = Robolectric.buildAttributeSet().apply {
            // The attribute is added only when a style is given, so inflate(null) tests the
            // default.
            if (textStyle != null) addAttribute(R.attr.textStyle, textStyle)
        }.build()
        return CustomTextView(activity, attrs)
    }

    @Test
    fun screenShowsTextInTheStyleItWasInflatedWith() {
        val title = inflate("bold")
        title.text = "Chapter 12"
        activity.setContentView(title)

        assertTrue(title.isShown)
        assertEquals("Chapter 12", title.text.toString())
        // "bold" gives style 1 and weight 700; the test below expects style 0 and weight 400 for
        // regular.
        assertEquals(1, title.textStyle)
        assertEquals(700, title.typeface.weight)
        assertFalse(title.typeface.isItalic)
    }

    @Test
    fun styleComesFromTheAttributeOrDefaultsToRegularAndChangesAtOnce() {
        val plain = inflate(null)
        assertEquals(0, plain.textStyle)
        assertEquals(400, plain.typeface.weight)

        val italic = inflate("bold_italic")
        assertTrue(italic.typeface.isItalic)
        assertEquals(700, italic.typeface.weight)

        // Style 2 gives italic at weight 400, and the change shows on the typeface at once,
        // without inflating the view again.
        plain.setTextStyle(2)
        assertEquals(2, plain.textStyle)
        assertTrue(plain.typeface.isItalic)
        assertEquals(400, plain.typeface.weight)
    }

    @Test
    fun anotherTypefaceSetLaterGivesWayToTheAppFont() {
        val view = inflate("regular")
        view.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL)
        // assertSame shows that the view ends up with the exact app-font instance for style 0
        // rather than MONOSPACE.
        assertSame(FontHelper.getTypeface(activity, 0), view.typeface)
    }

    @Test
    fun fontHelperGivesTheRegularFontForAStyleOutsideItsTable() {
        // Style 42 and style -1 both return the very instance given for style 0.
        assertSame(FontHelper.getTypeface(activity, 0), FontHelper.getTypeface(activity, 42))
        assertSame(FontHelper.getTypeface(activity, 0), FontHelper.getTypeface(activity, -1))
    }
}
