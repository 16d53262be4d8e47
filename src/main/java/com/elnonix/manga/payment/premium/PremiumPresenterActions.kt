package com.elnonix.manga.payment.premium

import androidx.annotation.MainThread
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.payment.premium.model.ModelPremium
import unnamed.PremiumPayView as PremiumView
import unnamed.ToastUtil

/**
 * Each action here does nothing when view is not a PremiumView.
 */
internal fun PremiumPresenter.showLoadDataFailure(apiCode: Int, msg: String, status: Boolean) {
    (view as? PremiumView)?.loadDataFailed(apiCode, msg, status)
}

internal fun PremiumPresenter.showCoinUpdate(
    coin: ModelUserCoin,
    model: ModelPremium
) {
    // Shows the price of the first type-1 gift item with payTypeId 2, or an empty string when
    // either is missing.
    val data = model.gifts?.find {
        it.type == 1
    }?.itemList?.find {
        it.payTypeId == 2
    }
    (view as? PremiumView)?.showUserCoin(coin.giftCoins, coin.coins, data?.price ?: "")
}

internal fun PremiumPresenter.showEmptyProducts() {
    (view as? PremiumView)?.showNoProducts()
}

internal fun PremiumPresenter.showProducts() {
    (view as? PremiumView)?.updateProducts()
}

@MainThread
internal fun PremiumPresenter.showLoginInvalidOnLoad() {
    val view = view as? PremiumView
    view?.onLoginInvalid()
}

internal fun PremiumPresenter.onPurchasesSuccessView() {
    (view as? PremiumView)?.hideProgress()
}

internal fun PremiumPresenter.payLoginInvalidAction() {
    (view as? PremiumView)?.onLoginInvalid()
}

internal fun PremiumPresenter.payFailureAction(msg: String) {
    (view as? PremiumView)?.hideProgress()
    ToastUtil.show(msg)
}
