/*
 * Holds one category entry: manga id, image, name, two string lists, chapter count, like count and
 * an isWaitFree flag. Moshi reads and writes it through ModelCategoryJsonAdapter.
 */
package com.elnonix.manga.model.category

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCategory(
    val mangaId: String?,
    val img: String? = "",
    val name: String? = "",
    val category: List<String>? = null,
    val traitInfo: List<String>? = null,
    val lastChapterCount: Int = 0,
    val likeCount: Long = 0,
    val isWaitFree: Boolean = false,
) : BaseModel(0)
