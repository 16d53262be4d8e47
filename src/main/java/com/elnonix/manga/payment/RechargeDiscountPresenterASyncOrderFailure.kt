/*
 * Marks payment as failed on the view, if one is attached.
 */
package com.elnonix.manga.payment

internal suspend fun RechargeDiscountPresenterA.syncOrderFailure() {
    getView()?.payFailed(true)
}
