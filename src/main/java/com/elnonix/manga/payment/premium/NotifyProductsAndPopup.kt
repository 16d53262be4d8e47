/*
 * Shows the presenter's products, or the empty state when the list is empty. It then shows the
 * result's discount gift popup and returns it, or returns null when the result has none.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.model.pay.ModelPremiumPay
import unnamed.PremiumPayView

internal fun PremiumSubsPresenter.notifyProductsAndPopup(result: ModelPremiumPay): ModelMainPopup? {
    if (products.isEmpty()) {
        view?.showEmpty()
    } else {
        view?.onProductsLoaded(products)
    }

    return result.discountgift?.also {
        view?.showMainPopup(it)
    }
}
