/*
 * One recharge option decoded by Moshi's generated adapter; empty strings and zeros fill any field
 * the JSON leaves out.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelThreePaymentRecharge(
    val id: String = "",
    val index: Int = 0,
    val name: String = "",
    val goods: Float = 0f,
    val price: Float = 0f,
    val firstGift: Float = 0f,
    val redoGift: Float = 0f
) : BaseModel()
