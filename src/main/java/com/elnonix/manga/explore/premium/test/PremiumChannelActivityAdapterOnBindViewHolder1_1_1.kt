/*
 * A no-argument callback that adds mdl, unchanged, to the adapter's loggedKeys.
 */
package com.elnonix.manga.explore.premium.test

class PremiumChannelActivityAdapterOnBindViewHolder1_1_1(
    private val adapter: PremiumChannelActivityAdapter,
    private val mdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedKeys.add(mdl)
    }

}
