package com.elnonix.manga.payment.recharge

import unnamed.AppPrefs

/**
 * Billing is available only when it is enabled in the preferences and the billing program check passes.
 */
private suspend fun RechargePresenter.billingAvailable(): Boolean {
    // The preference is read first, so a disabled flag skips the program check.
    return AppPrefs.billingEnabled && billingProgramAvailable()
}
