package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.vb2

/**
 * originalPageId defaults to 0 when the key is absent, but may hold null.
 */
@vb2(generateAdapter = true)
data class ModelOriginal(
    val originalPageId: Long? = 0L
) : BaseModel(0)
