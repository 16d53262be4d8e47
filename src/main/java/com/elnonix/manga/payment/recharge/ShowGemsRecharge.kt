package com.elnonix.manga.payment.recharge

import com.elnonix.manga.model.pay.ModelGemsRecharge
import com.elnonix.manga.payment.RechargePresenter

/**
 * Passes the loaded gems recharge result to the presenter's view, if a view is attached.
 */
private fun RechargePresenter.showGemsRecharge(result: ModelGemsRecharge) {
    view()?.onRechargeInfo(result)
}
