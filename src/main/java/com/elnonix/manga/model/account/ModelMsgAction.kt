/*
 * Moshi model of a message action: an integer type plus `val` and userId strings, all with
 * defaults.
 */
package com.elnonix.manga.model.account

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelMsgAction(
    val type: Int = 0,
    val `val`: String? = "",
    val userId: String? = ""
) : BaseModel()
