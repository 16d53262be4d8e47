/*
 * Holds ttlTime and limitTime longs, both zero by default, as an APIModel.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTime(
    val ttlTime: Long = 0,
    val limitTime: Long = 0
) : APIModel()
