/*
 * Purchasable goods entry read from JSON. skuDetails is excluded from JSON handling, so instances
 * built from parsed data have it null.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.ProductDetails
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSku(
    val goodsId: String,
    val goodsTitle: String? = "",
    val goodsMarker: String? = "",
    val originalPrice: Float = 0f,
    val presentPrice: Float = 0f,
    val applicationMallId: String? = "",
    var surplusStock: Int = 0,
    var offShelf: Boolean = false,
    @Json(ignore = true)
    val skuDetails: ProductDetails? = null
) : BaseModel(0)
