/*
 * Holds one search result decoded by Moshi, with a required mangaId and optional display fields;
 * the two var SpannableString fields are skipped by JSON and stay null after decoding until
 * assigned.
 */
package com.elnonix.manga.model

import android.text.SpannableString
import com.elnonix.manga.model.featured.ModelSpecialTag
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSearchDetail(
    val mangaId: String,
    val name: String?,
    @Json(ignore = true)
    var nameSS: SpannableString? = null,
    val cover: String?,
    val lastChapterName: String?,
    val likeCount: Long?,
    val category: List<String>?,
    val categoryStr: String? = "",
    val specialTag: List<ModelSpecialTag>?,
    val authorName: String?,
    val commentCount: Int = 0,
    val hotCount: Int = 0,
    val tag: String? = "",
    @Json(ignore = true)
    var authorNameSS: SpannableString? = null
) : BaseModel(0)
