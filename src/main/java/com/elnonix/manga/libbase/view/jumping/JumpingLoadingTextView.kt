package com.elnonix.manga.libbase.view.jumping

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elnonix.manga.R

/** The "loading" line of a list that is still loading (a plain text, without the jumping dots). */
class JumpingLoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (text.isNullOrEmpty()) setText(R.string.loading)
    }
}
