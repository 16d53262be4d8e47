/*
 * Five @JvmField values, each with a zero or empty default, which the generated Moshi adapter uses
 * when JSON omits them.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumReceiveCfg(
    @JvmField val limitNum: Int = 0,
    @JvmField val days: Int = 0,
    @JvmField val receivedNum: Int = 0,
    @JvmField val nextTime: Long = 0,
    @JvmField val nextTimeStr: String = ""
) : BaseModel(0)
