/*
 * Holds an int type and a mutable string linkVal, both defaulted.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelLink(
    val type: Int = 0,
    var linkVal: String = ""
) : BaseModel(0)
