/*
 * Holds one ticket transaction record; every field is nullable with a default, so its adapter
 * accepts any subset of keys, even none.
 */
package com.elnonix.manga.wallet.ticket

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelTicketRecord(
        val createTime: Long? = 0,
        val gainTime: Long? = 0,
        val goodsTitle: String? = "",
        val outMoney: Int? = 0,
        val goodsCategory: Int? = 0,
        val notes: String? = ""
): BaseModel(0)
