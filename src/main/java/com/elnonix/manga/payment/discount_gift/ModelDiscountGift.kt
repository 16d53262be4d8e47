/*
 * Moshi model holding an optional banner and a required product list, with msg and code inherited
 * from APIModel.
 */
package com.elnonix.manga.payment.discount_gift

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.payment.ModelProduct

@JsonClass(generateAdapter = true)
data class ModelDiscountGift(
    val banner: String?,
    val list: List<ModelProduct>
) : APIModel()
