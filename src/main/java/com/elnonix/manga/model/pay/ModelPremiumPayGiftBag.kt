package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * A missing days key gives 0. id, type and goods have no default.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPayGiftBag(
    val id: String,
    val type: Int,
    val goods: Float,
    val notes: String?,
    val days: Int = 0
) : BaseModel()
