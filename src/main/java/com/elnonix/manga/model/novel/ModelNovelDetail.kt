/*
 * Holds a novel's detail data: id, texts, counts, state, flags, optional lists of categories,
 * chapters, tags and trait info, and an optional exchange code. Every parameter has a default, so
 * no JSON key is required.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonClass
import com.elnonix.manga.model.detail.ModelExchangeCode

import unnamed.BaseModel

/**
 * cover is a non-null String, so a JSON null for it fails, unlike name or description, which
 * accept null.
 */
@JsonClass(generateAdapter = true)
data class ModelNovelDetail(
    var isNovel: Boolean = false,
    var novelId: Long = 0,
    var cover: String = "",
    var name: String? = "",
    var category: List<String>? = null,
    var hotCount: Long = 0,
    var likeCount: Long = 0,
    var description: String? = "",
    var source: String? = "",
    var copyright: String? = "",
    var authorName: String? = "",
    var lastCpNameInfo: String? = "",
    var state: String? = "",
    var stateType: Int = 0,
    var isFavorited: Boolean = false,
    var readSpeed: Int = 0,
    var chapters: List<ModelNovelDetailChapter>? = null,
    var tags: List<String>? = null,
    var traitInfo: List<String>? = null,
    var isLimitRead: Boolean = false,
    var exchangeCode: ModelExchangeCode? = null
): BaseModel()
