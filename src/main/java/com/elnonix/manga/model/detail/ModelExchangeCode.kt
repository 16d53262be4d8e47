/*
 * Exchange-code record read through its @JsonClass adapter. Only show is required, and the other
 * six properties default to 0 or the string "0".
 */
package com.elnonix.manga.model.detail

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
class ModelExchangeCode(
        var show: Boolean,
        var freeExpiredTimestamp: Long = 0,
        val id: Long = 0,
        val code: String = "0",
        val channelId: Long = 0L,
        val time: Long = 0L,
        val purchase: Long = 0L
) : BaseModel(0)
