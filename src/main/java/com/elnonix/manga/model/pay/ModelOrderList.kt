/*
 * A page of orders with goods totals; only list lacks a default, so callers must pass it.
 */
package com.elnonix.manga.model.pay

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelOrderList(
    val list: List<ModelOrder>?,
    val goods: Float = 0.0f,
    val giftGoods: Float = 0.0f,
    val timestamp: Long = 0,
    val nextPage: Boolean = false
) : BaseModel(0)
