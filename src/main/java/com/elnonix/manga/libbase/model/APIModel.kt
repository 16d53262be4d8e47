/*
 * The base reply model: msg and code come from JSON, and isSuccess holds only when code equals
 * 1000, which is also the default.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class APIModel(
    @field:Json(name = "msg") var msg: String? = null,
    @field:Json(name = "code") var code: Int = 1000,
) : BaseModel(0) {

    val isSuccess
        get() = code == 1000
}
