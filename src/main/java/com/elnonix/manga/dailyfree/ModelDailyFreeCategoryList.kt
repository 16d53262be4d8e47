package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate

/**
 * A missing "categories" key yields an empty list through the adapter's mask path.
 */
@JsonGenerate(generateAdapter = true)
data class ModelDailyFreeCategoryList(
    val categories: List<String> = emptyList()
) : APIModel()
