/*
 * One lottery gift with id, type and amount, each defaulting when absent from the JSON.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelLotteryGift (
        var id: Long = 0L,
        var type: String = "",
        var amount: Int = 0
) : BaseModel()
