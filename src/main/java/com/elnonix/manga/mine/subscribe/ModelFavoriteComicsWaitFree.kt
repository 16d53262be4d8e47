/*
 * Immutable waitFree block of four values, each defaulting to false or zero when its key is
 * missing from JSON.
 */
package com.elnonix.manga.mine.subscribe

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFavoriteComicsWaitFree(
        val state: Boolean = false,
        val time: Long = 0L,
        val diffTime: Long = 0L,
        val type: Int = 0
) : BaseModel(0)
