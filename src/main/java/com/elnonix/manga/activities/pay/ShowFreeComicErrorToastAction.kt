/*
 * Hides the activity's progress, then shows the given message as toast text.
 */
package com.elnonix.manga.activities.pay

import com.elnonix.manga.payment.premium.PremiumActivity
import unnamed.ToastUtils

class ShowFreeComicErrorToastAction(
    val activity: PremiumActivity,
    val msg: String
) : () -> Unit {
    override fun invoke() {
        activity.hideProgress()
        ToastUtils.showText(msg)
    }
}
