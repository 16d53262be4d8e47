package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.ProductDetails
import unnamed.BaseModel
import unnamed.ExcludeField
import unnamed.JsonGenerate

/**
 * skuDetails is excluded from JSON. The adapter never reads or writes it, so parsed objects hold
 * null.
 */
@JsonGenerate(generateAdapter = true)
data class ModelSku(
    val goodsId: String,
    val goodsTitle: String? = "",
    val goodsMarker: String? = "",
    val originalPrice: Float = 0f,
    val presentPrice: Float = 0f,
    val applicationMallId: String? = "",
    var surplusStock: Int = 0,
    var offShelf: Boolean = false,
    @ExcludeField(ignore = true)
    val skuDetails: ProductDetails? = null
) : BaseModel(0)
