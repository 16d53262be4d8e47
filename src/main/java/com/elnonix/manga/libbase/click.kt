package com.elnonix.manga.libbase

import android.view.View

/** Sets a click block on this view that runs at most once per 500 ms (see [ViewClickHelper]). */
fun <T : View> T.click(block: (T) -> Unit) = ViewClickHelper.click(this, block)

/** The same, with the view passed first. */
@JvmName("clickView")
fun <T : View> click(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
