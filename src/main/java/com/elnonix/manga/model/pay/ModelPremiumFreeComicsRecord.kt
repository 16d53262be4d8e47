/*
 * A record entry that may nest a ModelPremiumFreeComicsGot in info; callers must always supply id
 * and timestamp.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPremiumFreeComicsRecord(
    var orderClass: Int = 1,
    var id: String,
    var notes: String? = "",
    var info: ModelPremiumFreeComicsGot? = null,
    var timestamp: Long,
) : BaseModel()
