/*
 * Premium-page data: a visibility flag and a numeric id, both with defaults.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumPage(
        val isShow: Boolean = false,
        val id: Long = 0L
) : BaseModel(0)
