/*
 * Data class for a premium free-comics record, marked for a generated JSON adapter, with defaults
 * for orderClass, notes and info.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.BaseModel
import unnamed.JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelPremiumFreeComicsRecord(
    val orderClass: Int = 1,
    val id: String,
    val notes: String? = "",
    val info: ModelPremiumFreeComicsGot? = null,
    val timestamp: Long
) : BaseModel(0)
