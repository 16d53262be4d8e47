/*
 * Three mutable numeric properties, each defaulting to zero, mapped to JSON by
 * ModelCoinJsonAdapter.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ModelCoin (
    var goods: Float = 0f,
    var giftGoods: Float = 0f,
    var borrowTicketGoods: Int = 0
) : BaseModel(0)
