/*
 * Calls showProgress, then passes the product to presenter.pay, skipping that call when presenter
 * is null.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.model.pay.ModelPremiumPayProduct

internal suspend fun PremiumPayActivity3.paySub(item: ModelPremiumPayProduct) {
    showProgress()
    presenter?.pay(item)
}
