package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct

internal suspend fun PremiumPayActivity3.clickSub(item: ModelPremiumPayProduct) {
    // Subscription preparation always runs first; with no presenter, nothing is paid.
    prepareSubscription()
    presenter?.pay(item)
}
