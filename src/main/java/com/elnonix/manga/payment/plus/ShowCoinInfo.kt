/*
 * Passes the coin balance, subscribed flag and description text to a subscription view. A null
 * flag counts as not subscribed.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.libbase.model.ModelUserCoin
import unnamed.SubscriptionView

fun showCoinInfo(
    presenter: SubscriptionPresenter,
    coin: ModelUserCoin,
    result: SubscriptionPresenter.ModelSubscriptionList,
    descriptionStr: StringBuilder
) {
    (presenter.getView() as? SubscriptionView)?.showCoinInfo(
        coin,
        result.isSubed ?: false,
        descriptionStr.toString()
    )
}
