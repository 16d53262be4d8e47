/*
 * Moshi model of a save card; missing numbers default to zero and spuId to empty, while both notes
 * may be null.
 */
package com.elnonix.manga.wallet.cards.save

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSaveCard(
    val expireTimestamp: Long = 0,
    val serviceTime: Long = 0,
    val goods: Float = 0f,
    val preferentialNotes: String?,
    val rechargeNotes: String?,
    val availableChapters: Int = 0,
    val spuId: String = "",
) : BaseModel()
