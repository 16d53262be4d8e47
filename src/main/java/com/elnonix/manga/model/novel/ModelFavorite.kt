/*
 * Holds one favorited novel's list entry. novelId, name and cover must be passed to the
 * constructor, while reading progress, chapter info, flags and times have defaults. Moshi
 * generates its JSON adapter from the annotation.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonClass

import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFavorite(
    var novelId: Long,
    var name: String?,
    var cover: String?,
    var readSpeed: Int = 0,
    var lastCpNameInfo: String? = "",
    var lastChapterCount: Int = 1,
    var lastChapterPublishTime: Long = 0,
    var favoritesId: String? = "0",
    var readChapterTime: Long = 0,
    var isTop: Boolean = false,
    var isNew: Boolean = false,
    var stateType: Int = 0,
    var freeTime: Long = 0,
): BaseModel()
