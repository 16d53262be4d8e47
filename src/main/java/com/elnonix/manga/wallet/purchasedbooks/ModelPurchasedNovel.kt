/*
 * Holds one purchased novel read from JSON: its id, name, cover path and chapter count.
 */
package com.elnonix.manga.wallet.purchasedbooks

import com.squareup.moshi.JsonClass

import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPurchasedNovel(
    val novelId: Long,
    val name: String,
    val cover: String,
    val chaptersNumber: Int,
) : BaseModel()
