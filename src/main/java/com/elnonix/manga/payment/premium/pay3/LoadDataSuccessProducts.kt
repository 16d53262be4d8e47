/*
 * Shows the loaded products, or the empty state when the list is empty. It then shows the discount
 * gift popup if there is one and returns it.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.model.pay.ModelPremiumPayProduct

internal fun PremiumPayPresenter3.loadDataSuccessProducts(
    productList: MutableList<ModelPremiumPayProduct>,
    result: ModelPremiumPay3
): ModelMainPopup? {
    if (productList.isEmpty()) {
        baseView?.showEmpty()
    } else {
        bookCfg = result.premiumBookCfg
        baseView?.onProductsLoaded(productList)
        LogUtil.log("test==", "loadData")
        (baseView as? PremiumPayActivity3)?.onProductsUpdated(lastPurchase)
    }
    result.discountgift?.let {
        baseView?.showMainPopup(it)
    }
    return result.discountgift
}
