/*
 * One ticket fragment record with outgoing and incoming amounts, a note and a creation time.
 */
package com.elnonix.manga.wallet.ticket.fragment

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelTicketFragments(
    var outMoney: Int = 0,
    var inMoney: Int = 0,
    var notes: String? = "",
    var createTime: Long = 0
) : BaseModel()
