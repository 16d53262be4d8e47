/*
 * Carries one premium right's title, contents, cover and a coverId defaulting to 0.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumRight(
    val title: String?,
    val contents: String?,
    val cover: String?,
    val coverId: Int = 0
) : BaseModel(0)
