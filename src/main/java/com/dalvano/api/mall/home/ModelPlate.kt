/*
 * Identifies one plate by numeric id and name, each with a default.
 */
package com.dalvano.api.mall.home

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPlate(
    val plateId: Int = 0,
    val plateName: String = ""
) : BaseModel(0)
