package com.elnonix.manga.dailyfree

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, which the adapter uses for any key missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class ModelDailyFreeCategoryItem(
    val category: String = "",
    val plateName: String = "",
    val list: List<ModelDailyFreeBook> = emptyList()
) : BaseModel(0)
