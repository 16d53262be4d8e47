package com.elnonix.manga.payment.recharge

import com.elnonix.manga.model.pay.ModelGemsRecharge

private fun RechargePresenter.showGemsRecharge(result: ModelGemsRecharge) {
    // Skipped without an attached view; the result is not kept here.
    getView()?.bindGemsRecharge(result)
}
