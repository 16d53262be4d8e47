/*
 * Wraps a list of ModelDailyFreeCategoryItem modules, empty by default, with a Moshi-generated
 * adapter.
 */
package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDailyFreeCategoryHome(
    val modules: List<ModelDailyFreeCategoryItem> = emptyList()
) : APIModel()
