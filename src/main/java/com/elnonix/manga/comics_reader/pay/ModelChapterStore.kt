package com.elnonix.manga.comics_reader.pay

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Chapter store info
 */
@JsonClass(generateAdapter = true)
data class ModelChapterStore(
    val plateId: Int,
    val content: String,
    val button: String? = "",
) : BaseModel(0)
