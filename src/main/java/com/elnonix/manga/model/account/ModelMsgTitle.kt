/*
 * Data class of two nullable strings, icon and content, both defaulting to empty.
 */
package com.elnonix.manga.model.account

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelMsgTitle(
    var icon: String? = "",
    var content: String? = ""
) : BaseModel()
