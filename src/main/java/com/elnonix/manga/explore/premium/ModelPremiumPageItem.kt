package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import unnamed.JsonGenerate

/**
 * bookList defaults to null rather than an empty list, so callers must handle null.
 */
@JsonGenerate
data class ModelPremiumPageItem(
    val type: Int = 0,
    val title: String = "",
    val subTitle: String = "",
    val bookList: List<ModelPremiumPageInfo>? = null
) : BaseModel()
