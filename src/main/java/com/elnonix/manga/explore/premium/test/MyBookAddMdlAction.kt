/*
 * Appends the held mdl string to the my-book adapter's mdlList when invoked.
 */
package com.elnonix.manga.explore.premium.test

internal class MyBookAddMdlAction(
    private val adapter: PremiumChannelMyBookAdapter,
    private val mdl: String
) : Function0<Unit> {
    override fun invoke() {
        adapter.mdlList.add(mdl)
    }
}
