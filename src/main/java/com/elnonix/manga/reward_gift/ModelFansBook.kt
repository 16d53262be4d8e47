/*
 * Holds a book's name, cover, score, sort index and score difference, each defaulting to empty or
 * zero.
 */
package com.elnonix.manga.reward_gift

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFansBook(
    val name: String? = "",
    val cover: String? = "",
    val score: Long = 0,
    val sortIndex: Int = 0,
    val diffScore: Long = 0
) : BaseModel(0)
