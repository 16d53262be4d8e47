/*
 * Grid sizing data: rows, columns and a list cap, with cols defaulting to 1.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelRanksNumber(
        var rows: Int = 0,
        val cols: Int = 1,
        var maxListSize: Int = 0
) : BaseModel(0)
