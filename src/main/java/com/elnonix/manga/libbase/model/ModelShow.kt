/*
 * Holds one boolean show flag, false by default, as a BaseModel.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelShow(
    val show: Boolean = false
) : BaseModel()
