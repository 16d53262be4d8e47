/*
 * Pairs a tag id, zero by default, with a nullable tag name.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelTag(
    val tagId: Long = 0L,
    val tagName: String?
) : BaseModel()
