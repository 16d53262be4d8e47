/*
 * Carries one url, empty by default, read and written by a generated Moshi adapter.
 */
package com.elnonix.manga.libbase.model.netcheck

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelRequestResult(
    val url: String = "",
) : APIModel()
