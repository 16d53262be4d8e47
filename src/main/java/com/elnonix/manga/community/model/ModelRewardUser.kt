/*
 * Holds three nullable strings, and each defaults to empty when its JSON key is absent.
 */
package com.elnonix.manga.community.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelRewardUser(
    var nickName: String? = "",
    var cover: String? = "",
    var content: String? = "",
) : BaseModel()
