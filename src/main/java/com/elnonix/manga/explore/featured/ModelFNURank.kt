/*
 * Rank entry holding a name, empty by default, and a nullable detail list.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFNURank(
    var name: String = "",
    var list: List<ModelFNUDetail>?
) : BaseModel()
