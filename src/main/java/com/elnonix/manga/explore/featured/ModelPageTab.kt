package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import unnamed.vb2

/**
 * tabName defaults to an empty string when the key is absent.
 */
@vb2(generateAdapter = true)
data class ModelPageTab(
    val pageId: Long = 0,
    val tabName: String? = ""
) : BaseModel(0)
