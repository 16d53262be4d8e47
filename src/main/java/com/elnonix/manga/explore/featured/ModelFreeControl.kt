package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * ClassName : ModelFreeControl
 *
 */
@JsonClass(generateAdapter = true)
data class ModelFreeControl constructor(
        var freeUpdateTime: Long = 0L,
        var freePageId: Long = 0L) : BaseModel()
