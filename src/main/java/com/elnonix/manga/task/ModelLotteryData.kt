/*
 * Lottery state read from JSON: counts, server time, version and an optional gift list, with
 * defaults for absent keys.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelLotteryData (
    var total: Int = 0,
    var count: Int = 0,
    var serverTime: Long = 0L,
    var version: Long = 0L,
    var gifts: List<ModelLotteryGift>? = null
) : APIModel()
