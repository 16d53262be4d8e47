/*
 * On tap, passes colour value -1 and true to the activity's reader colour setter.
 */
package com.elnonix.manga.novel

import android.widget.ImageView

internal class ReaderColorMinusOneAction(private val activity: NovelReaderActivity) : (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        activity.setReaderColor(-1, true)
    }
}
