/*
 * Maps one event JSON object to a PlaytimeCPAEvent, using defaults for missing keys so that absent
 * fields never fail parsing.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

data class PlaytimeCPAEvent(
    val coins: Int,
    val coinsWithoutPromotion: Int,
    val description: String,
    val id: Int,
    val name: String
) {

    companion object {
        fun fromJson(json: JSONObject): PlaytimeCPAEvent {
            val name = json.optString("Name", "")
            val coins = json.optInt("Coins", 0)
            // This defaults to 0, not to coins, unlike the config-level total without promotion.
            val coinsWithoutPromotion = json.optInt("CoinsWithoutPromotion", 0)
            val id = json.optInt("ID", 0)
            val description = json.optString("Description", "")

            return PlaytimeCPAEvent(
                coins = coins,
                coinsWithoutPromotion = coinsWithoutPromotion,
                description = description,
                id = id,
                name = name
            )
        }
    }
}
