package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.elnonix.manga.R

/**
 * The app's typefaces by text style, the values of the `textStyle` attribute of CustomTextView
 * (res/values/attrs_widgets.xml). Styles 0 to 3 keep the numbers of Typeface.NORMAL, BOLD, ITALIC
 * and BOLD_ITALIC, so Typeface constants passed here pick the matching font.
 */
object FontHelper {

    private val fonts = intArrayOf(
        R.font.regular,
        R.font.bold,
        R.font.italic,
        R.font.bold_italic,
        R.font.medium,
        R.font.medium_italic,
        R.font.heavy,
        R.font.black_italic,
    )

    /**
     * The font of [style]; a style outside the table gets the regular font. ResourcesCompat keeps
     * each loaded font, so every call for one style returns the same Typeface. A font that fails
     * to load falls back to the system default.
     */
    @JvmStatic
    fun getTypeface(context: Context, style: Int): Typeface {
        val font = if (style in fonts.indices) fonts[style] else fonts[0]
        return ResourcesCompat.getFont(context, font) ?: Typeface.DEFAULT
    }

    @JvmStatic
    fun getInstance(context: Context, style: Int): Typeface = getTypeface(context, style)

    @JvmStatic
    fun loadFont(context: Context, style: Int): Typeface = getTypeface(context, style)

    /** The font of [style] from the app context (see [AppContext]). */
    @JvmStatic
    fun getTypeface(style: Int): Typeface = getTypeface(AppContext.get(), style)

    @JvmStatic
    fun createTypeface(style: Int): Typeface = getTypeface(style)

    @JvmStatic
    fun typeface(style: Int): Typeface = getTypeface(style)
}
