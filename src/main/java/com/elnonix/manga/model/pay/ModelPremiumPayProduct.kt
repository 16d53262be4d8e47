/*
 * Holds one premium purchase product with its name, price, notes, button text and three gift bag
 * lists, extending ModelPurchaseBase.
 */
package com.elnonix.manga.model.pay

import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.payment.ModelPurchaseBase

/**
 * Moshi uses a dedicated adapter for this class. skuDetails is marked ignore, so it is neither
 * read from nor written to JSON.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPayProduct(
    var name: String? = "",
    var price: Float = 0F,
    var notes: String?,
    var button: String?,
    var firstGiftBag: List<ModelPremiumPayGiftBag>? = null,
    var giftBag: List<ModelPremiumPayGiftBag>? = null,
    @Json(ignore = true) override var skuDetails: ProductDetails? = null,
    var extraGiftBag: List<ModelPremiumPayGiftBag>?,
    var firstGiftRatio: Float = 0F
) : ModelPurchaseBase()
