/*
 * Moshi-serializable hot topic whose language defaults to 0 when it is absent.
 */
package com.elnonix.manga.community

import com.squareup.moshi.JsonClass

import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class HotTopic(
    val id: Long,
    val name: String,
    val language: Int = 0,
) : BaseModel()
