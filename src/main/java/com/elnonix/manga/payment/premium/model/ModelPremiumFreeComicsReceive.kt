/*
 * Moshi-serialized APIModel whose eight properties all carry defaults, so fields missing from the
 * JSON take those defaults. category is the only list and defaults to null.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComicsReceive(
    val id: String = "",
    val cover: String? = "",
    val name: String? = "",
    val category: List<String>? = null,
    val description: String? = "",
    val expireTime: Long = 0,
    val count: Int = 0,
    val premiumNum: Int = 0
): APIModel()
