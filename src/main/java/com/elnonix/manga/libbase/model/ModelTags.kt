/*
 * Holds a long id, a mutable nullable name and an int tagId; the numbers default to zero.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelTags(
    val id: Long = 0,
    var name: String?,
    val tagId: Int = 0
) : BaseModel()
