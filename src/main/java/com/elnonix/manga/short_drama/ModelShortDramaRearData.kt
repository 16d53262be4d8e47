/*
 * Holds a response carrying one optional list of short-drama items.
 */
package com.elnonix.manga.short_drama

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelShortDramaRearData(
    val list: List<ModelShortDramaItem>? = null,
) : APIModel()
