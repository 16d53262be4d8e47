package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.payment.premium.model.ModelPremiumPay
import unnamed.PremiumPayView

/**
 * Only coinNum and giftNum from the result reach the view.
 */
internal fun PremiumPayPresenter.notifyUserCoin(user: ModelUserCoin, result: ModelPremiumPay) {
    (view as? PremiumPayView)?.showUserCoin(user, result.coinNum, result.giftNum)
}
