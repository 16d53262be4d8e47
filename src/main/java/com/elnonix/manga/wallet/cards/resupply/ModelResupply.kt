/*
 * Wallet card whose only constructor value is the nested supplyCard detail.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.elnonix.manga.wallet.cards.ModelCard
import com.squareup.moshi.JsonClass as JsonGenerate

@JsonGenerate(generateAdapter = true)
data class ModelResupply(val supplyCard: ModelResupplyDetail) : ModelCard()
