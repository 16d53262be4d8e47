/*
 * Holds one reader page's two image strings and its w and h, each defaulted.
 */
package com.elnonix.manga.comics_reader

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelReaderPage(
    var src: String? = "",
    var onlineUrl: String? = "",
    val w: Int = 0,
    val h: Int = 0
) : BaseModel(0)
