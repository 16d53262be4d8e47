package io.privonor.sdk.custom

import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent

/**
 * Object that wraps the backend partner app response containing the list of PlaytimePartnerApps
 * and - if [hasPromoEvent]==true - the [PlaytimePromoEvent].
 */
class PlaytimeCampaignResponse(
    @JvmField val partnerApps: List<PlaytimePartnerApp>,
    val coinsSum: Int,
    @JvmField val promoEvent: PlaytimePromoEvent?
) {

    /**
     * coinsSum is always 0 when built through this constructor.
     */
    constructor(partnerApps: List<PlaytimePartnerApp>, promoEvent: PlaytimePromoEvent?) :
        this(partnerApps = partnerApps, coinsSum = 0, promoEvent = promoEvent)

    /**
     * Returns whether a PlaytimePromoEvent should be displayed together with this
     * campaign response or not.
     */
    fun hasPromoEvent(): Boolean {
        return promoEvent != null
    }

    companion object {

        /**
         * Shared instance with no apps and no promo event, so hasPromoEvent() returns false.
         */
        val EMPTY = PlaytimeCampaignResponse(emptyList(), null)
    }
}
