/*
 * Builds a CPA configuration from two JSON objects: coin totals and events come from the config
 * object, while the CPA value and flag come from the campaign object. If either object is missing,
 * the factory returns null; each event entry is parsed in array order.
 */
package io.privonor.sdk.custom

import json.JsonHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The cost per action (CPA) configuration for campaign apps.
 */
data class PlaytimeCPAConfig(
    val cpa: Float,
    val isCpa: Boolean,
    val totalCoins: Int,
    val events: List<PlaytimeCPAEvent>,
    val totalCoinsWithoutPromotion: Int
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(
            cpaConfigJson: JSONObject?,
            campaignJson: JSONObject?
        ): PlaytimeCPAConfig? {
            if (null == cpaConfigJson) return null
            if (null == campaignJson) return null
            val totalCoins = cpaConfigJson.optInt("TotalCoinsPossible", 0)
            // When this key is absent, the total falls back to totalCoins, so 500 gives both
            // totals 500.
            val totalCoinsWithoutPromotion =
                cpaConfigJson.optInt("TotalCoinsPossibleWithoutPromotion", totalCoins)

            val events = mutableListOf<PlaytimeCPAEvent>()
            val eventsArray = cpaConfigJson.optJSONArray("Events") ?: JSONArray()
            val cpa = JsonHelper.optFloatOrNull(campaignJson, "CPA") ?: 0.0f
            val isCpa = campaignJson.optBoolean("IsCPA", false)

            for (i in 0 until eventsArray.length()) {
                // A non-object entry throws JSONException, which propagates to the caller.
                val eventJson = eventsArray.getJSONObject(i)
                events.add(PlaytimeCPAEvent.fromJson(eventJson))
            }

            return PlaytimeCPAConfig(cpa, isCpa, totalCoins, events, totalCoinsWithoutPromotion)
        }
    }
}
