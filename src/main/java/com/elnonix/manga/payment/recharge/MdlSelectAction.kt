/*
 * A zero-argument callback that, when invoked, appends its mdl string to the adapter's mdlList.
 */
package com.elnonix.manga.payment.recharge

import kotlin.jvm.internal.Lambda

internal class MdlSelectAction(
    private val adapter: TRechargeAdapter,
    private val mdl: String
) : Lambda<Unit>(0), () -> Unit  {
    override fun invoke() {
        adapter.mdlList.add(mdl)
    }

}
