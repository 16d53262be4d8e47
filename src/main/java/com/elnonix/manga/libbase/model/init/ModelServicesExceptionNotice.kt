/*
 * Service-error notice settings: a count defaulting to 3, a host and a list of integer codes.
 */
package com.elnonix.manga.libbase.model.init

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelServicesExceptionNotice(
    val count: Int = 3,
    val host: String?,
    val codes: List<Int>?
): BaseModel()
