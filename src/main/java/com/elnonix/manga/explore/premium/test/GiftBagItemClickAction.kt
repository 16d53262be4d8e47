/*
 * Handles a gift bag row click by passing its item and mdl to the adapter's listener through
 * onGiftBagClaim. Nothing happens when no listener is set.
 */
package com.elnonix.manga.explore.premium.test

import android.view.View

import com.elnonix.manga.explore.premium.ModelPremiumChannelGift

internal class GiftBagItemClickAction(
    private val adapter: PremiumChannelGiftBagAdapter,
    private val item: ModelPremiumChannelGift,
    private val mdl: String
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // The listener is read at click time, so one set after binding still receives the click.
        adapter.listener?.apply {
            onGiftBagClaim(item, mdl)
        }
    }
}
