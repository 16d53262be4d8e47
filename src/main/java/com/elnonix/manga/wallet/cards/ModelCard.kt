/*
 * A card record decoded by a generated Moshi adapter; absent JSON fields take the constructor
 * defaults, and only spuId may be null.
 */
package com.elnonix.manga.wallet.cards

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class ModelCard(
    var cardBagId: String = "",
    var goodsId: String = "",
    var spuId: String? = "",
    var usageTime: Long = 0,
    var gainTime: Long = 0,
    var expireTimestamp: Long = 0,
    var sourceType: Int = 1,
    var goodsTitle: String = "",
    var description: String = "",
    var accountType: Int = 8
) : BaseModel(0)
