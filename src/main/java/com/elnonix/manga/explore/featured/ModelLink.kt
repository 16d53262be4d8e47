package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * linkVal is var, so it can be reassigned after parsing.
 */
@JsonGenerate(generateAdapter = true)
data class ModelLink(
    val type: Int = 0,
    var linkVal: String = ""
) : BaseModel(0)
