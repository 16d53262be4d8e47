/*
 * Named, typed group holding an optional list of free items; every field has a default.
 */
package com.elnonix.manga.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFree(
    val name: String? = "",
    val type: Int = 0,
    val list: List<ModelFreeItem>? = null
) : BaseModel()
