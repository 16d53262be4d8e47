/*
 * Describes a search response for Moshi: the main result list, paging and count fields, and
 * optional tag, related-book, category and recommendation groups, each with a default. tagBook,
 * relatedBooks and categoryBooks are var, so they can be reassigned.
 */
package com.elnonix.manga.model

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSearch(
    val list: List<ModelSearchDetail>? = null,
    val timestamp: String = "0",
    val nextPage: Boolean = false,
    val count: Int = 0,
    val status: Boolean = false,
    val tagName: String? = "",
    val tagId: Long = 0L,
    var tagBook: List<ModelSearchDetail>? = null,
    val inThesaurus: Boolean = false,
    val inThesaurusType: Int = 0,
    val relatedBookContent: String? = "",
    var relatedBooks: List<ModelSearchDetail>? = null,
    val categoryName: String? = "",
    var categoryBooks: List<ModelSearchDetail>? = null,
    val listTitle: String? = "",
    val recommendList: List<ModelSearchDetail>? = null,
) : APIModel()
