/*
 * Premium book config holding limits, counts, nextTime and days; accountGoods is private and
 * ignored for JSON, so the adapter never reads or writes it.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumPageCfg(
    @JvmField val limitNum: Int = 0,
    @Json(ignore = true)
    private var accountGoods: Int = 0,
    @JvmField val count: Int = 0,
    @JvmField val nextTime: Long = 0,
    @JvmField val days: Int = 0
) : BaseModel(0) {

}
