/*
 * Closes the limit dialog if one exists, then finishes the reader activity.
 */
package com.elnonix.manga.novel

import android.view.View

internal class LimitDialogCloseAction1(private val activity: NovelReaderActivity) :
    (View) -> Unit {

    override fun invoke(it: View) {
        activity.limitDialog?.dismiss()
        activity.finish()
    }
}
