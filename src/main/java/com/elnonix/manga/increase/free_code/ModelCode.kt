/*
 * Holds one exchange code's data as parsed by a Moshi-generated adapter; every field has a
 * default, and list holds its ModelCodeDetail items.
 */
package com.elnonix.manga.increase.free_code

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelCode(
    val title: String? = "",
    val id: Int = 0,
    val channelId: Int = 0,
    val exchangeCode: String = "",
    val activityStartTimestamp: Long = 0,
    val freeTimestamp: Long = 0,
    var freeExpiredTimestamp: Long = 0,

    var list: MutableList<ModelCodeDetail>? = null
): APIModel()
