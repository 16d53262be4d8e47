/*
 * Moshi-generated JSON model for a daily-free banner: manga id, cover, and a mutable activation
 * flag, all with defaults.
 */
package com.elnonix.manga.dailyfree

import unnamed.BaseModel
import com.squareup.moshi.JsonClass as JsonGenerate

@JsonGenerate(
    generateAdapter = true
)
data class ModelDailyFreeBanner(
    val mangaId: String = "",
    val cover: String = "",
    var isActivated: Boolean = false
) : BaseModel(0)
