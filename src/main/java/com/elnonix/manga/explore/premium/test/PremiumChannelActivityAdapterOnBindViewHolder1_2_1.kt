/*
 * A no-argument callback that adds claimMdl, unchanged, to the adapter's loggedKeys.
 */
package com.elnonix.manga.explore.premium.test

class PremiumChannelActivityAdapterOnBindViewHolder1_2_1(
    private val adapter: PremiumChannelActivityAdapter,
    private val claimMdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedKeys.add(claimMdl)
    }

}
