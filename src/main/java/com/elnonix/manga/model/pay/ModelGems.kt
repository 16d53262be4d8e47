/*
 * Carries a float goods amount and a content string, defaulting to zero and empty.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelGems(
    val goods: Float = 0f,
    val content: String = ""
) : BaseModel(0)
