/*
 * Holds one entry that ModelPremiumPageInfoJsonAdapter converts; all eight properties have
 * defaults, so absent keys still build an object.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumPageInfo(
    @JvmField val bookId: String = "",
    @JvmField val cover: String = "",
    @JvmField val name: String = "",
    @JvmField val detail: String = "",
    @JvmField val categoryStr: String = "",
    @JvmField val lastCpNameInfo: String = "",
    @JvmField val received: Boolean = false,
    @JvmField val price: Float = 0f
) : BaseModel()
