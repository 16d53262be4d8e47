/*
 * Click listener that applies reader color 0 through the activity, passing true.
 */
package com.elnonix.manga.novel

import android.view.View

class ReaderColorZeroClick(private val activity: NovelReaderActivity) : (View) -> Unit {
    override fun invoke(it: View) {
            activity.setReaderColor(0, true)
    }
}
