package com.elnonix.manga.comics_reader.pay

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Chapter pay package
 */
@JsonClass(generateAdapter = true)
data class ModelChapterPayPackage(
    val state: Boolean = false,
    val chapterCount: Int,
    val discount: Float = 1f,
    val goods: Float = 0f,
    val priceGoods: Float? = 0f,
    val cpContent: String? = "",
    val cpInfo: String? = "",
    val content: String? = "",
) : BaseModel(0)
