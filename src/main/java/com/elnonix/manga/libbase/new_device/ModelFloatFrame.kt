/*
 * Immutable floating-frame data for a Moshi adapter; each property has a default, so any JSON
 * field may be absent.
 */
package com.elnonix.manga.libbase.new_device

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFloatFrame(
    val show: Boolean = false,
    val type: Int = 1,
    val goodsId: String? = "",
    val name: String? = "",
    val notes: String? = "",
) : BaseModel()
