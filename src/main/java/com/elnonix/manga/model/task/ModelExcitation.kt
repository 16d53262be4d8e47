/*
 * Carries three nullable string identifiers, each defaulting to empty, for Moshi JSON conversion.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelExcitation(
    var shareUdid: String? = "",
    var userId: String? = "",
    var udid: String? = ""
) : BaseModel()
