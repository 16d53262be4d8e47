/*
 * API response model carrying a list of ModelDailyFreeBook that defaults to empty.
 */
package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDailyFreeNewBooks(
    val list: List<ModelDailyFreeBook> = listOf(),
) : APIModel()
