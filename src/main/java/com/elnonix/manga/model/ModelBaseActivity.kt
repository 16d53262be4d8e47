/*
 * Model with optional cover and link strings and a required integer type.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelBaseActivity(
    val cover : String?,
    val linkContent : String?,
    val type : Int,
) : BaseModel()
