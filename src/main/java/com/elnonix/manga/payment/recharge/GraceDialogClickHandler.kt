package com.elnonix.manga.payment.recharge

import android.app.Dialog
import com.elnonix.manga.libbase.ViewClickHelper

/**
 * A tap in the grace-period-gone dialog of the discount's Premium page. Kind 1, "continue": the
 * dialog closes and the plan is bought again.
 */
class GraceDialogClickHandler(
    private val kind: Int,
    private val dialog: Dialog,
    private val activity: RechargeDiscountPremiumActivity
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        if (kind == 1) {
            ViewClickHelper.dismissDialog(dialog)
            activity.startPay()
        }
        return Unit
    }
}
