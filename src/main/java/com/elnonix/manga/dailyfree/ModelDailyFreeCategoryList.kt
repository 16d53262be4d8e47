package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

/**
 * A missing "categories" key yields an empty list through the adapter's mask path.
 */
@JsonClass(generateAdapter = true)
data class ModelDailyFreeCategoryList(
    val categories: List<String> = emptyList()
) : APIModel()
