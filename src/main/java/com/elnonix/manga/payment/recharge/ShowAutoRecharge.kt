package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.pay.ModelGemsRecharge

/**
 * Binds the presenter's recharge items together with the optional auto-recharge product, then
 * shows the result's popup only when one is present.
 */
private fun RechargePresenter.showAutoRecharge(result: ModelGemsRecharge, autoRechargeItem: ModelProduct?) {
    getView()?.bindRechargeItems(rechargeItems, autoRechargeItem)
    result.popup?.let {
        getView()?.showPopup(it)
    }
}
