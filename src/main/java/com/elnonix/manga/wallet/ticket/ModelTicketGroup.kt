/*
 * Holds one ticket group read by ModelTicketGroupJsonAdapter; accountGoods and expireTimestamp are
 * required, and the other four fields have defaults.
 */
package com.elnonix.manga.wallet.ticket

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTicketGroup(
    val accountGoods: Int,
    val mangaId: String? = null,
    val name: String? = "",
    val cover: String? = "",
    val nearExpireGoods: Int = 0,
    val expireTimestamp: Long
) : BaseModel(0)
