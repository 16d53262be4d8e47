/*
 * Holds a begin page's cover, type, two link values and id, each with a default used when JSON
 * omits it.
 */
package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBeginPage(
    val cover: String? = "",
    val type: Int = 0,
    val linkContent: String? = "",
    val linkVal: String? = "",
    val id: String = "0"
) : BaseModel(0)
