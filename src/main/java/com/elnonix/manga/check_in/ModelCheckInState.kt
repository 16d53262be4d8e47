/*
 * Holds one check-in entry: id, day, received flag, ticket count, expiry timestamp and display
 * flag, each with an empty or zero default.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCheckInState(
    val id: String = "",
    val day: Int = 0,
    val isReceived: Boolean = false,
    val borrowTickets: Int = 0,
    val borrowExpireTimestamp: Long = 0,
    val isShow: Boolean = false,
) : BaseModel()
