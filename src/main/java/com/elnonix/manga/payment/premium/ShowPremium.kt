/*
 * Hands premium data to the presenter's view, if attached: the user's coin model plus fields
 * unpacked from the premium result.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.payment.premium.model.ModelPremium
import unnamed.PremiumPayView as PremiumView

internal class ShowPremium(
    private val presenter: PremiumPresenter,
    private val coins: ModelUserCoin,
    private val result: ModelPremium
) {
    /**
     * A null price currency becomes an empty string, and the other fields, coins.backCoins
     * included, pass through unchanged.
     */
    fun run() {
        val view = presenter.getView() as PremiumView?
        view?.showPremium(
            coins,
            result.gifts,
            result.freeComics,
            result.day,
            result.price,
            result.priceCurrency ?: "",
            result.tiktokDeeplink,
            result.retriveBonus,
            result.showDiscount,
            coins.backCoins
        )
    }
}
