/*
 * Holds one page of free books, whether more pages exist and the current page number.
 */
package com.elnonix.manga.explore.premium

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeBookList(
    val books: List<ModelPremiumFreeBook>? = null,
    val hasMore: Boolean = false,
    val currentPage: Int = 0,
) : APIModel()
