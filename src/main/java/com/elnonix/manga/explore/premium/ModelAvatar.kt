/*
 * Holds one avatar string for JSON mapping, defaulting to empty when absent.
 */
package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelAvatar(
    val avatar: String = ""
) : BaseModel(0)
