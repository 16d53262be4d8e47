/*
 * Holds two boolean ad flags, each false when absent from the JSON input.
 */
package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelAdPage(
    var readerPage: Boolean = false,
    var rewards: Boolean = false
) : BaseModel()
