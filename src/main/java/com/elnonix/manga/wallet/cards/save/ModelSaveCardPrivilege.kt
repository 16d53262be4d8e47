/*
 * Moshi model of a card privilege; every field is required, and only state can change after
 * parsing.
 */
package com.elnonix.manga.wallet.cards.save

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelSaveCardPrivilege(
    val mangaId: String,
    val name: String,
    val unlockChapters: Int,
    var state: Int
) : BaseModel()
