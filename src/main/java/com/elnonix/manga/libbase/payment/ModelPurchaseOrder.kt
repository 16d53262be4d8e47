/*
 * Order payload whose optional order id is paired with userId and replaceSkuType, which default to
 * empty and zero.
 */
package com.elnonix.manga.libbase.payment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPurchaseOrder(
    val orderId: String?,
    val userId: String = "",
    val replaceSkuType: Int = 0
) : BaseModel(0)
