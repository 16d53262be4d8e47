/*
 * Immutable record of four banner fields; each field falls back to an empty string or zero when
 * its JSON key is absent.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelBanner(
    val cover: String? = "",
    val coverType: String? = "",
    val type: Int = 0,
    val linkContent: String? = ""
) : BaseModel()
