package com.elnonix.manga.payment.recharge

import com.android.billingclient.api.ProductDetails
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import unnamed.ExcludeField
import unnamed.JsonGenerate

/**
 * @description 选项信息
 */
@JsonGenerate(generateAdapter = true)
data class ModelOption(
    val num: Int = 0,
    @field:ExcludeField(ignore = true) override var skuDetails: ProductDetails? = null
) : ModelPurchaseBase()
