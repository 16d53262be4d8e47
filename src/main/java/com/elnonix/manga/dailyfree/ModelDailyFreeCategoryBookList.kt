/*
 * Holds one page of books, its page number and a next-page flag; the defaults give an empty page
 * 1.
 */
package com.elnonix.manga.dailyfree

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDailyFreeCategoryBookList(
    val list: List<ModelDailyFreeBook> = emptyList(),
    val nextPage: Boolean = false,
    val page: Int = 1
) : BaseModel(0)
