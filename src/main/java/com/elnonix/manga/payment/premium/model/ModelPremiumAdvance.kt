/*
 * A premium advance comic entry: a required mangaId plus optional name, cover, hot and comment
 * counts, categories, update text and special tags, with empty or zero defaults.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.model.featured.ModelSpecialTag
import unnamed.BaseModel
import unnamed.JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelPremiumAdvance(
    val mangaId: String,
    val name: String? = "",
    val cover: String? = "",
    val hotCount: Long = 0,
    val allCommentCount: Long = 0,
    val category: List<String>?,
    val updateDetail: String? = "",
    val specialTag: List<ModelSpecialTag>?
) : BaseModel(0)
