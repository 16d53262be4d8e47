/*
 * Describes one lottery gift, with id, type and amount defaulting to 0, empty and 0.
 */
package com.elnonix.manga.task.lottery

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelLotteryGift(
    val id: Long = 0,
    val type: String = "",
    val amount: Int = 0,
) : BaseModel(0)
