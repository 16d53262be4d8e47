/*
 * Display data for a CPM item, with a state flag, id, type and optional cover, link and content
 * strings, all defaulted.
 */
package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelShowCPM(
    val state: Boolean = false,
    val id: String = "",
    val cover: String? = "",
    val type: Int = 0,
    val linkContent: String? = "",
    val linkVal: String? = "",
    val content: String? = ""
): BaseModel()
