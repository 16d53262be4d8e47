/*
 * Holds a show flag, an optional name, and costPrice and price as nullable strings.
 */
package com.elnonix.manga.comics_reader.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelDiscountGiftInfo(
    var show: Boolean,
    var name: String? = "",
    var costPrice: String?,
    var price: String?,
) : BaseModel()
