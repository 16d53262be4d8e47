/*
 * Callback that appends the stored mdl to the adapter's mdls when invoked.
 */
package com.elnonix.manga.payment.recharge

class AddMdlAction(
    private val adapter: RechargeAdapter,
    private val mdl: String
) : Function0<Unit> {
    override operator fun invoke() {
        adapter.mdls.add(mdl)
    }
}
