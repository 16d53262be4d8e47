/*
 * On tap, passes colour value 2 and true to the reader colour setter.
 */
package com.elnonix.manga.novel

import android.view.View

internal class ReaderColorTwoAction(private val activity: NovelReaderActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.setReaderColor(2, true)
    }
}
