/*
 * Holds wallet amounts as four read-only Float values and six mutable Int counts, each defaulting
 * to zero, and is decoded from JSON by ModelWalletJsonAdapter.
 */
package com.elnonix.manga.libbase.wallet

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelWallet(
    val goods: Float = 0f,
    val giftGoods: Float = 0f,
    val totalReward: Float = 0f,
    val available: Float = 0f,
    var totalTicketGoods: Int = 0,
    var totalBorrowTicketGoods: Int = 0,
    var experienceCard: Int = 0,
    var limitedCard: Int = 0,
    var supplyCard: Int = 0,
    var ticketFragmentCount: Int = 0,
) : BaseModel(0)
