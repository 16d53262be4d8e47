/*
 * Holds one discount gift entry: four optional strings and an integer type that defaults to zero
 * when omitted.
 */
package com.elnonix.manga.libbase.payment

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelDiscountGiftInfo(
    val icon: String?,
    val name: String?,
    val score: String?,
    val info: String?,
    val type: Int = 0
) : BaseModel()
