/*
 * Frame layout that measures its height from the width spec, so a cell given an exact width of 300
 * px also gets a height of 300 px.
 */
package com.elnonix.manga.libbase.matisse.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SquareFrameLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
