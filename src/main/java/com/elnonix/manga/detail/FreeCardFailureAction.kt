/*
 * Hides the detail activity's progress indicator, then shows the stored message in a toast.
 */
package com.elnonix.manga.detail

import com.elnonix.manga.libbase.view.ToastHelper

internal class FreeCardFailureAction(private val activity: ComicsMultiDetailActivity, private val msg: String) : () -> Unit {
    override fun invoke() {
        activity.hideProgress()
        ToastHelper.show(msg)
    }
}
