/*
 * Item record that Moshi serializes through a generated adapter. All nine fields have defaults,
 * and type and favorites are mutable.
 */
package com.elnonix.manga.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFreeItem(
    val cover: String? = "",
    val name: String? = "",
    var type: Int = 0,
    val traitInfoStr: String? = "",
    var favorites: Boolean = false,
    val authorName: String? = "",
    val mangaId: String? = "",
    val totalGoods: Float = 0f,
    val endTime: Long = 0
) : BaseModel()
