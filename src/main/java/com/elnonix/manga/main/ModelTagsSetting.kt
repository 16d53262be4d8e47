/*
 * Tag setting record that Moshi serializes through a generated adapter; only name has no default.
 */
package com.elnonix.manga.main

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTagsSetting(
    val sex: Int = 1,
    val name: String,
    val type: Int = 1,
    val cover: String = "",
    val tagId: Int = 0
) : BaseModel()
