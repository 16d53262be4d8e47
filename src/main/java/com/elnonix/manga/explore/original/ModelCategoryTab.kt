package com.elnonix.manga.explore.original

import unnamed.BaseModel
import unnamed.vb2

/**
 * Absent JSON keys get these defaults, while an explicit JSON null is kept.
 */
@vb2(generateAdapter = true)
data class ModelCategoryTab(
    val tabName: String? = "",
    val tabId: String? = ""
) : BaseModel(0)
