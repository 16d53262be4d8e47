/*
 * Discount gift payload: an optional banner string plus a required list of products.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.payment.ModelProduct

@JsonClass(generateAdapter = true)
data class ModelDiscountGift(
    val banner: String?,
    val list: List<ModelProduct>,
) : APIModel()
