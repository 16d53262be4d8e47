/*
 * Text view whose typeface comes from FontHelper, keyed by an integer style. The style is read
 * from the textStyle XML attribute at construction or set later through setTextStyle.
 */
package com.elnonix.libstyle

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.FontHelper
import unnamed.ResourceStyleables

/**
 * support load different style font
 */
open class CustomTextView : AppCompatTextView {
    /**
     * Stays 0 when no attribute set or textStyle value is given.
     */
    private var textStyle = 0

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // In the layout editor no attributes are read and no typeface is applied.
        if (isInEditMode) {
            return
        }
        attrs?.let {
            val array = context.obtainStyledAttributes(it, ResourceStyleables.CustomTextView)
            textStyle = array.getInt(ResourceStyleables.CustomTextView_textStyle, 0)
            // The typed array is recycled right after its one value is read.
            array.recycle()
        }
        // Still applied when attrs is null, using style 0.
        typeface = FontHelper.getTypeface(context, textStyle)
    }

    fun setTextStyle(style: Int) {
        textStyle = style
        typeface = FontHelper.getTypeface(context, textStyle)
    }
}
