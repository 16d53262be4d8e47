package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Defaults make every key optional: absent strings become "", received becomes false and price
 * becomes 0f.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPageInfo(
    val bookId: String = "",
    val cover: String = "",
    val name: String = "",
    val detail: String = "",
    val categoryStr: String = "",
    val lastCpNameInfo: String = "",
    val received: Boolean = false,
    val price: Float = 0f
) : BaseModel()
