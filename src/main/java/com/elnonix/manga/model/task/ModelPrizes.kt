/*
 * Holds one prize: a numeric type and count, both defaulting to zero, plus text.
 */
package com.elnonix.manga.model.task

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPrizes(
    val type: Int = 0,
    val num: Int = 0,
    val prize: String?
) : BaseModel()
