/*
 * Hides progress, then shows the placement's content only if it is non-null and reports content
 * ready; otherwise toasts the load failure.
 */
package com.elnonix.manga.task

import com.tapjoy.TJPlacement

import unnamed.StringResourceIds
import unnamed.ToastUtils

internal fun TaskAct.onContentReady(placement: TJPlacement?) {
    hideProgress()
    if (placement != null && placement.isContentReady) {
        placement.showContent()
    } else {
        ToastUtils.showToast(StringResourceIds.load_offer_wall_failed)
    }
}
