/*
 * Carries an app type and a book id as JSON fields, plus a promoCode that Moshi's adapter ignores.
 */
package com.elnonix.manga.search.search_result

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelExchangeBook(
    val appType: Int = 0,
    val bookId: String? = "",
    @Json(ignore = true)
    var promoCode: String = ""
) : APIModel()
