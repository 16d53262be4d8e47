package com.elnonix.manga.payment

import com.android.billingclient.api.SkuDetails
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.payment.ModelPurchaseBase

/**
 * skuDetails is excluded from JSON, so it is always null after parsing and must be set separately.
 */
@JsonClass(generateAdapter = true)
data class ModelOption(
    private var num: Int = 0,
    @Json(ignore = true)
    private var skuDetails: SkuDetails? = null
) :
    ModelPurchaseBase() {

    override fun getSkuDetails(): SkuDetails? {
        return skuDetails
    }

    override fun setSkuDetails(skuDetails: SkuDetails?) {
        this.skuDetails = skuDetails
    }

    fun getNum(): Int {
        return num
    }
}
