package com.elnonix.manga.search.search_result

import com.elnonix.manga.libbase.model.APIModel
import unnamed.ExcludeField
import unnamed.JsonGenerate

/**
 * promoCode is kept out of JSON, so parsing leaves it at its default.
 */
@JsonGenerate(generateAdapter = true)
data class ModelExchangeBook(
    val appType: Int = 0,
    val bookId: String? = "",
    @field:ExcludeField(ignore = true)
    var promoCode: String = ""
) : APIModel()
