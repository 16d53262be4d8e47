package com.elnonix.manga.comics_reader.pay

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Chapter pay active info
 */
@JsonClass(generateAdapter = true)
data class ModelChapterActive(val show: Boolean = false, val url: String?) : BaseModel(0)
