/*
 * Dismisses the activity's pay popup and shows the generic error toast.
 */
package com.elnonix.manga.activities.novel

import unnamed.ToastUtils
import com.elnonix.manga.R
import kotlin.jvm.internal.Lambda

class PopReadPayDismissToast(private val activity: NovelReaderActivity) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        // The safe call skips dismissal when popReadPay is null, but the toast still shows.
        activity.popReadPay?.dismiss()
        ToastUtils.showError(R.string.error_message)
    }
}
