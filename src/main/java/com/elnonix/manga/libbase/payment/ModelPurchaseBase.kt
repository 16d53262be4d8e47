/*
 * Base purchase model whose JSON fields are handled by the generated adapters, plus a skuDetails
 * slot kept out of JSON; getCycleName maps type codes 1, 3 and 2 to a billing-period label and
 * returns an empty string for any other code.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.ProductDetails
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ModelPurchaseBase(
    var id: String = "",
    var type: Int = 1,
    @Json(ignore = true)
    open var skuDetails: ProductDetails? = null,
    var bnotes: String? = "",
    var goods: Float = 0f,
    var sales: String? = ""
) : BaseModel(0) {

    fun getCycleName(): String {
        return when (type) {
            1 -> "Monthly"
            3 -> "Quarterly"
            2 -> "Yearly"
            else -> ""
        }
    }
}
