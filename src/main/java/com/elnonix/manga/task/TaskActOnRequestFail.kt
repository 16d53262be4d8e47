/*
 * A failed request ends like the other failures: progress hidden, then the offer-wall load-failed
 * toast.
 */
package com.elnonix.manga.task

import unnamed.StringResourceIds
import unnamed.ToastUtils

internal fun TaskAct.onRequestFail() {
    hideProgress()
    ToastUtils.showToast(StringResourceIds.load_offer_wall_failed)
}
