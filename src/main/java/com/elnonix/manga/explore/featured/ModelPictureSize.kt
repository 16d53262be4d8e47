package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.vb2

/**
 * Both dimensions default to 0 when the key is absent and are never null.
 */
@vb2(generateAdapter = true)
data class ModelPictureSize(
    val length: Int = 0,
    val width: Int = 0
) : BaseModel(0)
