/*
 * Holds a page id, mdl string, libraId, click timestamp and language, all defaulted.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class OperateLibra(
    val id: Long? = null,
    val pageId: Long = 0L,
    val mdl: String = "",
    val libraId: Int = 0,
    val clickTimestamp: Long = 0L,
    val language: Int = 0
) : BaseModel(0)
