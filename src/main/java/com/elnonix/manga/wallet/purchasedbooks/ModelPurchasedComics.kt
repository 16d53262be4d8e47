/*
 * Moshi-generated JSON model for one purchased comic: its id, name, cover and chapter count.
 */
package com.elnonix.manga.wallet.purchasedbooks

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPurchasedComics (
    val mangaId: String,
    val name: String,
    val cover: String,
    val chaptersNumber: Int,
    ) : BaseModel()
