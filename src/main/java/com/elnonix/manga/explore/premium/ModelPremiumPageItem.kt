package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * bookList defaults to null rather than an empty list, so callers must handle null.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumPageItem(
    val type: Int = 0,
    val title: String = "",
    val subTitle: String = "",
    val bookList: List<ModelPremiumPageInfo>? = null
) : BaseModel()
