/*
 * Moshi-parsed list entry with cover, bookId, score, name, categoryStr and traitInfoStr, all
 * defaulted, extending unnamed.BaseModel.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelExclusiveInfo(
    val cover: String = "",
    val bookId: String = "",
    val score: Double = 0.0,
    val name: String = "",
    val categoryStr: String = "",
    val traitInfoStr: String = "",
) : unnamed.BaseModel()
