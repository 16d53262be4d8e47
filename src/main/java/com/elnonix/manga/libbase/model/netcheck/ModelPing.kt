/*
 * Holds ping statistics kept in the network check result's two ping lists; every field defaults to
 * zero or empty, so partial JSON still builds.
 */
package com.elnonix.manga.libbase.model.netcheck

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPing(
    var packets: Int = 0,
    var loss: String = "",
    var min: Float = 0f,
    var avg: Float = 0f,
    var max: Float = 0f,
    var stddev: Float = 0f,
    var delay: Int = 0,
    val ttl: Int = 0,
) : BaseModel(0)
