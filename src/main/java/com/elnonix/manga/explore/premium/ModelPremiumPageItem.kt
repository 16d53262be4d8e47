/*
 * Groups a type, a title, a subtitle and an optional list of ModelPremiumPageInfo entries, which
 * defaults to null rather than an empty list.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumPageItem(
    @JvmField val type: Int = 0,
    @JvmField val title: String = "",
    @JvmField val subTitle: String = "",
    @JvmField val bookList: List<ModelPremiumPageInfo>? = null
) : BaseModel()
