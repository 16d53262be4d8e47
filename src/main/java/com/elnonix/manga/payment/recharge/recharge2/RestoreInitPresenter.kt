/*
 * Creates the presenter only when the activity is not being restored.
 */
package com.elnonix.manga.payment.recharge.recharge2

import android.os.Bundle

private fun RechargeActivity2.restoreInitPresenter(savedInstanceState: Bundle?) {
    if (savedInstanceState == null) {
        initPresenter()
    }
}
