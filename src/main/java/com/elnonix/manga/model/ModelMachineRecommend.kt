/*
 * Describes one recommended manga entry for JSON: a required mangaId plus optional cover, name,
 * categories, special tags, description and wait-free flag.
 */
package com.elnonix.manga.model

import com.elnonix.manga.model.featured.ModelSpecialTag
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMachineRecommend(
    val mangaId: String,
    val cover: String? = "",
    val name: String? = "",
    val category: List<String>? = null,
    val specialTag: List<ModelSpecialTag>? = null,
    val recommendDesc: String? = "",
    val isWaitFree: Boolean = false
) : BaseModel()
