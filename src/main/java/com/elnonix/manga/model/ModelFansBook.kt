package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * 书籍信息
 */
@JsonClass(generateAdapter = true)
data class ModelFansBook(
    val name: String? = "",
    val cover: String? = "",
    val score: Long = 0,
    val sortIndex: Int = 0,
    val diffScore: Long = 0
) : BaseModel()
