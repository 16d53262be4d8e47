/*
 * Holds one novel search result as a Moshi data class; the two SpannableString fields are excluded
 * by @Json(ignore = true) and stay null unless set in code.
 */
package com.elnonix.manga.model.novel

import android.text.SpannableString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelNovelSearchDetail(
    var novelId: Long = 0,
    var name: String?,
    @Json(ignore = true)
    var nameSS: SpannableString? = null,
    var cover: String?,
    var category: List<String>?,
    var lastChapterCount: Int = 0,
    var lastCpNameInfo: String?,
    var authorName: String?,
    @Json(ignore = true)
    var authorNameSS: SpannableString? = null
) : BaseModel()
