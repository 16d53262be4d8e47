/*
 * Holds one ticket entry read by ModelTicketJsonAdapter; every field is non-null and has no
 * default.
 */
package com.elnonix.manga.wallet.ticket

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTicket(
    val accountType: Int,
    val accountGoods: Int,
    val name: String,
    val expireTimestamp: Long,
    val createTime: Long
) : BaseModel(0)
