package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.model.pay.ModelPremiumPay
import unnamed.PremiumPayView

/**
 * Only the subscription flag and the Premium rights of the result reach the view.
 */
internal fun PremiumPayPresenter.notifyUserCoin(user: ModelUserCoin, result: ModelPremiumPay) {
    view?.showUserInfo(user, result.isSubed, result.rights)
}
