package com.elnonix.manga.payment

import kotlinx.coroutines.delay

// Closes this page and opens the premium offer after a delay
internal suspend fun RechargeDiscountActivityA.openPremiumDelayed() {
    // Cancelling during the 3 s wait leaves the page open, with no premium offer.
    delay(3000)
    finish()
    // Sends 0 and an empty SKU when there is no option or it names no SKU.
    RechargeDiscountPremiumAActivity.start(option?.num ?: 0, this, option?.skuId ?: "", preMdl, preMdlID)
}
