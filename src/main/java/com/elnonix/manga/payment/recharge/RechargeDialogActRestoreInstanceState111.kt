/*
 * Creates the presenter only on a fresh start, not when saved state is restored.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle

suspend fun RechargeDialogAct.restoreInstanceState111(
    savedInstanceState: Bundle?
) {
    if (savedInstanceState == null) {
        initPresenter()
    }
}
