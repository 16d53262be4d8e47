package com.elnonix.manga.libbase.view

import android.content.Context
import android.util.AttributeSet
import com.jalralin.libstyle.CustomTextView

/**
 * A label in the app's fonts with an icon beside its text (the compound drawables of the layout:
 * drawableStart, drawableTop and so on). The layouts and bindings of the reward, mall and card
 * screens name this type for those labels.
 */
open class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : CustomTextView(context, attrs, defStyleAttr)
