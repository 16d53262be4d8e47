/*
 * One page of category results: a next-page flag, a timestamp, category entries and popularity
 * entries, plus msg and code from APIModel.
 */
package com.elnonix.manga.model.category

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCategoryResult(
    val nextPage: Boolean = false,
    val timestamp: Long = 0,
    val list: List<ModelCategory>? = null,
    val popularityList: List<ModelPopular>? = null,
) : APIModel()
