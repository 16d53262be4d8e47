/*
 * A handler for an EventTextView that passes item, claimMdl and claimP to the listener's
 * onPremiumInfoClick. It ignores the view argument, and a null listener skips the call.
 */
package com.elnonix.manga.explore.premium.test

import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.libbase.view.event.EventTextView

class PremiumChannelActivityAdapterOnBindViewHolder1_3(
    private val adapter: PremiumChannelActivityAdapter,
    private val item: ModelPremiumPageInfo,
    private val claimMdl: String,
    private val claimP: String
) : (EventTextView) -> Unit {
    override fun invoke(it: EventTextView) {
        adapter.listener?.onPremiumInfoClick(item, claimMdl, claimP)
    }

}
