/*
 * Moshi model with a defaulted flag and number, extending BaseModel.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSpecialTagObj(
    val specialTagEnable: Boolean = false,
    val number: Int = 0,
) : BaseModel(0)
