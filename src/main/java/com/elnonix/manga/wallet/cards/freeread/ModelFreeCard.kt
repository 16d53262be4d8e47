package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.wallet.cards.ModelCard
import com.squareup.moshi.JsonClass

/**
 * When accountGoods or timestamp is absent from the JSON, the generated adapter uses 0.
 */
@JsonClass(generateAdapter = true)
data class ModelFreeCard(
    val accountGoods: Int? = 0,
    val mangaId: String?,
    val mangaName: String?,
    val timestamp: Long? = 0L,
) : ModelCard() {
    /** A card that can still be used: it has not expired (an unset expiry never does). */
    val isValid: Boolean
        get() = expireTimestamp == 0L || expireTimestamp > System.currentTimeMillis()
}
