/*
 * Holds order identifiers, current and new goods counts, a gift list and purchase details as a
 * Moshi-serialized API model; transactionId alone lacks a default, so every construction must pass
 * it, even as null.
 */
package com.elnonix.manga.model.pay

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.elnonix.manga.libbase.payment.ModelDiscountGiftInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelOrderSync(
    val transactionId: String?,
    val orderId: String? = "",
    val goods: Float = 0.0f,
    val giftGoods: Float = 0.0f,
    val timeGoods: Long = 0,
    val newGoods: Float = 0.0f,
    val newGiftGoods: Float = 0.0f,
    val newTimeGoods: Long = 0,
    val type: Int = 0,
    val orderType: Int = 0,
    val giftList: List<ModelDiscountGiftInfo>? = null,
    val cardBagId: String? = "",
    val userOrderInfo: ModelOrderInfoForPurchase? = null
) : APIModel()
