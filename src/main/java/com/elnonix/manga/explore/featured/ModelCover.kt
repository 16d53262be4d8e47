/*
 * Moshi-adapted model holding one nullable cover string with a default.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCover(
    val cover: String? = ""
) : BaseModel(0)
