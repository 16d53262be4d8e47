/*
 * Holds lottery state from the API, with every field defaulting to zero or null so a JSON body may
 * omit any of them.
 */
package com.elnonix.manga.task.lottery

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelLotteryData(
    val total: Int = 0,
    val count: Int = 0,
    val serverTime: Long = 0,
    val version: Long = 0,
    val isNextDiamond: Int = 0,
    val gifts: List<ModelLotteryGift>? = null,
) : APIModel()
