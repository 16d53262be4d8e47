/*
 * Builds gift bags from the first type-3 list entry, which may be null, then shows the coins,
 * subscription state and premium books.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.libbase.model.ModelUserCoin

internal fun PremiumPayPresenter3.loadDataSuccessCoin(
    result: ModelPremiumPay3,
    userCoin: ModelUserCoin
) {
    val packageGift = result.list.find { it.type == 3 }
    PremiumPayPresenter3.buildGiftBags(packageGift)
    baseView?.showUserInfo(userCoin, result.isSubed, result.premiumBookList)
}
