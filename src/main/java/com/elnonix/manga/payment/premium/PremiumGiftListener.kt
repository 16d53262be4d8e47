package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.payment.ModelPremiumGift

/** The claim tap of a gift row of the Premium center's gift bag (unnamed.PremiumGiftAdapter); [et] is its event id. */
fun interface PremiumGiftListener {
    fun onItemClick(gift: ModelPremiumGift, et: String)
}
