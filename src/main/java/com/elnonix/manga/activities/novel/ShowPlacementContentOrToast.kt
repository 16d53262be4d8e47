/*
 * Dismisses the pay popup, then shows the Tapjoy placement's content if it is ready, or an error
 * toast if not.
 */
package com.elnonix.manga.activities.novel

import unnamed.ToastUtils
import com.tapjoy.TJPlacement
import com.elnonix.manga.R
import kotlin.jvm.internal.Lambda

class ShowPlacementContentOrToast(private val activity: NovelReaderActivity, private val placement: TJPlacement?) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        activity.popReadPay?.dismiss()
        // A null placement counts as not ready and falls through to the toast.
        if (placement?.isContentReady == true) {
            placement.showContent()
        } else {
            ToastUtils.showError(R.string.error_message)
        }
    }
}
