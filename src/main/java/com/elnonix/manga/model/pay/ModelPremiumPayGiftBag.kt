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
) : BaseModel() {
    /** How the Premium page (pay3) shows the bag: 1 Premium days, 2 ad-free card, 3 monthly bonus. */
    var showType: Int = 0
    var description: String = ""
    var totalAmount: Float = 0f
    /** The bag's kind on the server (2: a card bag). */
    var category: Int = 0
}
