/*
 * Holds a name, a typeId and an integer type, each with a default, for Moshi's generated adapter.
 */
package com.elnonix.manga.model.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelRankType(
    val name: String? = "",
    val typeId: String? = "",
    val type: Int = 0,
) : BaseModel(0)
