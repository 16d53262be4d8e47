package com.elnonix.manga.view

import android.content.Context
import android.util.AttributeSet
import com.jalralin.libstyle.CustomTextView

/**
 * Text in the app's fonts that ignores long presses. The help lines that carry tappable links use
 * it, so a long press neither opens the text-selection menu nor fires a link's action; a plain tap
 * still reaches the links.
 */
class DisableLongClickTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : CustomTextView(context, attrs, defStyleAttr) {

    init {
        isLongClickable = false
        setTextIsSelectable(false)
        setOnLongClickListener { true }
    }

    /** A long press is consumed here and does nothing. */
    override fun performLongClick(): Boolean = true

    override fun performLongClick(x: Float, y: Float): Boolean = true
}
