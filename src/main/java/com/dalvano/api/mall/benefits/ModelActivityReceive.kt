/*
 * Holds when a received activity takes effect and expires, as timestamps parsed from JSON.
 */
package com.dalvano.api.mall.benefits

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelActivityReceive(
    val expireTimestamp:Long,
    val effectiveTimestamp:Long
) : APIModel()
