package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.payment.premium.model.ModelPremiumPay
import unnamed.PremiumPayView

internal fun PremiumPayPresenter.notifyProductsAndPopup(result: ModelPremiumPay): ModelMainPopup? {
    // setPurchase runs only when there are products to show.
    if (productList.isEmpty()) {
        (view as? PremiumPayView)?.showEmpty()
    } else {
        (view as? PremiumPayView)?.showProducts(productList)
        (view as? PremiumPayView)?.setPurchase(purchase)
    }

    // The popup shows even with no products; null when the result has none.
    return result.mainPopup?.also {
        (view as? PremiumPayView)?.showPopup(it)
    }
}
