package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/** A section of the Premium channel page: its type, title and books. */
@JsonClass(generateAdapter = true)
class ModelPremiumChannelItem(
    @JvmField val type: Int = 0,
    @JvmField var title: String = "",
    @JvmField var list: List<ModelPremiumPageInfo>? = null
) : BaseModel()
