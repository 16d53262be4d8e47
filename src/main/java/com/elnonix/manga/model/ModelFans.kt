package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

/**
 * 書籍粉絲榜
 */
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
