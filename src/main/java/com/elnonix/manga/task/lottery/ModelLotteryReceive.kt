/*
 * Holds the result of a lottery draw, with every field defaulting to 0 so any key may be missing
 * from the JSON.
 */
package com.elnonix.manga.task.lottery

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelLotteryReceive(
    val total: Int = 0,
    val count: Int = 0,
    val taskId: Long = 0,
    val version: Long = 0,
    val serverTime: Long = 0,
    val goodsId: Long = 0,
    val goodsType: Int = 0,
    val reward: Int = 0,
    val isNextDiamond: Int = 0,
) : APIModel()
