/*
 * API response model holding rangeChapterId, an optional list of strings that defaults to null.
 */
package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDailyFreeUnlock (
    val rangeChapterId: List<String>? = null
) : APIModel()
