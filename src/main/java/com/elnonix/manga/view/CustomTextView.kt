/*
 * Text view whose typeface always comes from TypefaceUtil. The style is read from an attribute or
 * set with setTextStyle and stored in textStyle. It is reapplied whenever the two-argument
 * setTypeface is called.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elnonix.manga.R
import com.elnonix.manga.util.TypefaceUtil

open class CustomTextView : AppCompatTextView {

    private var textStyle = 0

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    fun setTextStyle(style: Int) {
        textStyle = style
        typeface = TypefaceUtil.getTypeface(context, style)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Skipped in the layout editor, which leaves the default typeface in place.
        if (isInEditMode) {
            return
        }
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
            // Reads index 0 of the CustomTextView styleable, which gives 0 when the attribute is
            // unset.
            textStyle = typedArray.getInt(0, 0)
            typedArray.recycle()
        }
        typeface = TypefaceUtil.getTypeface(context, textStyle)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        // Ignores tf and style and uses the stored textStyle instead.
        super.setTypeface(TypefaceUtil.getTypeface(context), textStyle)
    }
}
