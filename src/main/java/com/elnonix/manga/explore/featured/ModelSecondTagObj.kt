package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * Both properties have defaults, so {} decodes to false and 0.
 */
@JsonGenerate(generateAdapter = true)
data class ModelSecondTagObj(
    val secondTagEnable: Boolean = false,
    val secondTagEnableType: Int = 0,
) : BaseModel(0)
