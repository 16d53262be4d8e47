/*
 * Plate data made of an id, a title, a source type, a type and a link value, each defaulted when
 * absent.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPlateInfo constructor(
    var plateId: Int = 0,
    var plateTitle: String = "",
    var sourceType: Int = 0,
    var type: Int = 0,
    var linkVal: String = ""
) : BaseModel()
