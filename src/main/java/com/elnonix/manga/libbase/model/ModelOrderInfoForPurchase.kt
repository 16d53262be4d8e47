/*
 * Purchase order details with nullable currency, goods ID and name, each given a default.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelOrderInfoForPurchase(
    val currency: Float? = 0f,
    val goodsId: String? = "",
    val name: String? = ""
) : BaseModel()
