/*
 * Holds seven JSON-mapped settings, each with a default, so any key may be missing from the input.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFloating(
    val id: Int = 0,
    val show: Boolean = false,
    val cover: String = "",
    val type: Int = 0,
    val linkVal: String = "",
    val pointId: Int = 0,
    val closePointId: Int = 0
) : BaseModel(0)
