/*
 * Describes a novel's reader data for the API, and Moshi generates its adapter from the
 * annotation. novelId, author, category, chapters and content have no defaults, so they must be
 * passed when the class is constructed directly.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.detail.ModelExchangeCode

@JsonClass(generateAdapter = true)
data class ModelNovelReaderBase(
    val isNovel: Boolean = true,
    val novelId: Long,
    val novelName: String? = "",
    val novelCover: String? = "",
    val author: ModelAuthor?,
    val category: List<String>?,
    var isFavorited: Boolean = false,
    val favoritesId: String? = "0",
    var isAutoPay: Boolean = false,
    val isOngoing: Boolean = false,
    val isPayBook: Boolean = false,
    val chapters: List<ModelNovelDetailChapter>?,
    val content: String?,
    val lastChapterCount: Int = 0,
    val exchangeCode: ModelExchangeCode? = null,
) : APIModel()
