/*
 * Moshi-parsed API model with type, bookId, freeTTLMS and freeCps, each defaulted so missing JSON
 * keys fall back.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelExclusiveDetail(
    var type: Int = 0,
    val bookId: String = "",
    val freeTTLMS: Long = 0,
    val freeCps: Int = 0,
) : APIModel()
