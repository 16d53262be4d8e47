/*
 * A name and its notes, both optional, mapped to and from JSON by Moshi.
 */
package com.elnonix.manga.wallet.cards.resupply

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelResupplyNote(
    val name: String?,
    val notes: String?
) : BaseModel(0)
