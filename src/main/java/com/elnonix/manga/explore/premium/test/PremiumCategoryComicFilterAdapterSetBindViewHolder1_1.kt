/*
 * A no-argument callback that adds mdl joined to p, so "a" and "b" give "ab", to the adapter's
 * loggedKeys.
 */
package com.elnonix.manga.explore.premium.test

class PremiumCategoryComicFilterAdapterSetBindViewHolder1_1(
    private val adapter: PremiumCategoryComicFilterAdapter,
    private val mdl: String,
    private val p: String
) : () -> Unit {
    override fun invoke() {
        adapter.loggedKeys.add(mdl + p)
    }

}
