package com.elnonix.manga.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration

/** A one-pixel divider of [color] between the rows (or columns, by [orientation]) of a list. */
class DividerDecoration(context: Context, orientation: Int, color: Int) :
    DividerItemDecoration(context, orientation) {
    init {
        setDrawable(GradientDrawable().apply {
            setColor(color)
            setSize(1, 1)
        })
    }
}
