/*
 * Holds a page of ModelFansInfo entries with a next-page flag, timestamp, user and book summaries,
 * type id and count.
 */
package com.elnonix.manga.reward_gift

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFans(
    val list: List<ModelFansInfo>?,
    val nextPage: Boolean = false,
    val timestamp: Long = 0,
    val user: ModelFansUser?,
    val book: ModelFansBook?,
    val typeId: String? = "",
    val count: Int = 0
) : APIModel()
