/*
 * A no-argument callback that adds mdl, unchanged, to the category adapter's loggedKeys.
 */
package com.elnonix.manga.explore.premium.test

class PremiumChannelCategoryAdapterOnBindViewHolder1_1_1(
    private val adapter: PremiumChannelCategoryAdapter,
    private val mdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedKeys.add(mdl)
    }
}
