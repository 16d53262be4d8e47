/*
 * Immutable data holder read and written by a Moshi adapter; each property has a default, so any
 * JSON field may be missing.
 */
package com.elnonix.manga.libbase.new_device

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelBookFloatFrame(
    val show: Boolean = false,
    val goodsId: String? = null,
    val type: Int = 1,
    val name: String? = "",
    val expireTime: Long = 0,
    val button: String? = "",
    val notes: String? = "",
) : BaseModel()
