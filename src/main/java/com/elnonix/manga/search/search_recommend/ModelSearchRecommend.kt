/*
 * Holds one search recommendation payload read from JSON: a name that defaults to empty, plus
 * nullable category names, book tags and manga items.
 */
package com.elnonix.manga.search.search_recommend

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelTag
import com.elnonix.manga.search.SearchViewModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSearchRecommend(
    val name: String = "",
    val category: List<String>?,
    val bookTags: List<ModelTag>?,
    val mangas: List<SearchViewModel.ModelSearchHomeBookItem>?
) : APIModel()
