/*
 * Holds init data. ip and imgHost default to empty strings, while hotSub must always be supplied.
 */
package com.elnonix.manga.community.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass
import com.elnonix.manga.community.HotTopic

@JsonClass(generateAdapter = true)
data class ModelInit(
    var ip: String? = "",
    var imgHost: String? = "",
    var hotSub: List<HotTopic>?
) : BaseModel()
