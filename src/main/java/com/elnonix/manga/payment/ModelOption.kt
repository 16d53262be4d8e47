package com.elnonix.manga.payment

import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.payment.ModelPurchaseBase

/**
 * skuDetails is excluded from JSON, so it is always null after parsing and must be set separately.
 */
@JsonClass(generateAdapter = true)
data class ModelOption(
    var num: Int = 0,
    @Json(ignore = true)
    override var skuDetails: ProductDetails? = null
) :
    ModelPurchaseBase() {

    /** The mall goods of a type-4 option and the store product the option stands for. */
    var goodsId: String = ""
    var skuId: String? = ""
}
