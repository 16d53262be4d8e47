/*
 * A page of daily-free books with a has-more flag and a page number; missing fields default to
 * empty, false and 1.
 */
package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import kotlin.collections.emptyList
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDailyFreeWaterfall(
    val list: List<ModelDailyFreeBook> = emptyList(),
    val nextPage: Boolean = false,
    val page: Int = 1
): APIModel()
