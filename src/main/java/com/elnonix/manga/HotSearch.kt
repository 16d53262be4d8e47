/*
 * Holds one hot-search entry: id, name, link content, sex and language, serialized through Moshi.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class HotSearch(
    val id: Long? = null,
    var name: String,
    var linkContent: String,
    var sex: Int = 0,
    var language: Int = 0
) : BaseModel()
