/*
 * Appends the held mdl string to the gift bag adapter's mdlList when invoked.
 */
package com.elnonix.manga.explore.premium.test

internal class GiftBagAddMdlAction(
    private val adapter: PremiumChannelGiftBagAdapter,
    private val mdl: String
) : Function0<Unit> {
    override fun invoke() {
        adapter.mdlList.add(mdl)
    }
}
