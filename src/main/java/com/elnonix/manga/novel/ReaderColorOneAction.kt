/*
 * On tap, passes colour value 1 and true to the reader colour setter.
 */
package com.elnonix.manga.novel

import android.view.View

internal class ReaderColorOneAction(private val activity: NovelReaderActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.setReaderColor(1, true)
    }
}
