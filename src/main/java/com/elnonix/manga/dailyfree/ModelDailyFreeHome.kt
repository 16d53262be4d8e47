/*
 * Holds four lists for the home screen: banners, books to continue reading, top9 books and new
 * books, each empty by default, and extends APIModel. It is marked for Moshi adapter generation,
 * and newBooks carries an ExcludeField annotation.
 */
package com.elnonix.manga.dailyfree

import com.elnonix.manga.libbase.model.APIModel
import unnamed.ExcludeField
import com.squareup.moshi.JsonClass as JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelDailyFreeHome(
    val banner: List<ModelDailyFreeBanner> = emptyList(),
    val continueRead: List<ModelDailyFreeBook> = emptyList(),
    val top9: List<ModelDailyFreeBook> = emptyList(),
    // JSON key is "nnewBooks", not "newBooks"
    @field:ExcludeField(name = "nnewBooks")
    val newBooks: List<ModelDailyFreeBook> = emptyList()
) : APIModel()
