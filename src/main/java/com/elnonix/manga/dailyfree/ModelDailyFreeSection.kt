/*
 * Data model for one daily-free section: a required sectionType plus display fields, books and
 * banners, each of which has a default, with a Moshi adapter generated for it.
 */
package com.elnonix.manga.dailyfree

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDailyFreeSection(
    val sectionType: Int,
    val title: String = "",
    val category: String = "",
    val plateName: String = "",
    val imageUrl: String = "",
    val hasMore: Boolean = true,
    val columnCount: Int = 3,
    val moreAction: Int = 0,
    val books: List<ModelDailyFreeBook> = listOf(),
    val banners: List<ModelDailyFreeBanner> = listOf(),
    val bgRes: Int = 0,
    val titleBgRes: Int = 0,
) : BaseModel(0)
