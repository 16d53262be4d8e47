/*
 * Topic entry used in ModelPostDetail's subs list: a numeric id plus an optional name.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPostTopic(val id: Long, val name: String?) : BaseModel()
