/*
 * Immutable JSON model holding a flag, an id, a ticket count and a timestamp, all defaulted.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCheckInAuto(
    val state:Boolean = false,
    val id:String = "",
    val borrowTickets: Int = 0,
    val borrowExpireTimestamp: Long = 0
) : BaseModel()
