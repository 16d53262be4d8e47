/*
 * Moshi model of a card usage record; both names are required, while outMoney and createTime
 * default to 0.
 */
package com.elnonix.manga.wallet.cards.save

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSaveCardRecord(
    val mangaName: String,
    val cpNameInfo: String,
    val outMoney: Int = 0,
    val createTime: Long = 0,
) : BaseModel()
