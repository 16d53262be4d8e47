/*
 * Holds startup configuration read from JSON: country, city, an optional exception notice and a
 * version defaulting to zero.
 */
package com.elnonix.manga.model

import com.elnonix.manga.libbase.model.init.ModelServicesExceptionNotice
import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelInitConfig(
    val country: String? = "",
    val city: String? = "",
    val notice: ModelServicesExceptionNotice?,
    val version: Int = 0,
) : BaseModel()
