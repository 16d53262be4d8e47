/*
 * A text view that takes its font from FontHelper, choosing the variant by a text style read from
 * XML or set in code. Any typeface set from outside is replaced with the helper's font in the
 * stored style.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elnonix.manga.R
import unnamed.FontHelper

open class CustomTextView : AppCompatTextView {
    private var textStyle = 0

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Layout previews skip both the attribute read and the FontHelper call.
        if (isInEditMode) {
            return
        }
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.CustomTextView)
            // Reads the first attribute of the CustomTextView styleable and falls back to 0 when
            // it is absent.
            textStyle = a.getInt(0, 0)
            a.recycle()
        }
        typeface = FontHelper.getTypeface(context, textStyle)
    }

    fun setTextStyle(style: Int) {
        textStyle = style
        typeface = FontHelper.getTypeface(context, style)
    }

    // Always uses the app font, keeping the configured text style
    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(FontHelper.getTypeface(context, Typeface.NORMAL), textStyle)
    }
}
