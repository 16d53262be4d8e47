/*
 * Hands the parsed sync result to the view's paySuccess handler when a view exists.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelOrderSync

internal fun RechargeDiscountPresenterA.showSyncSuccess(result: ModelOrderSync) {
    view()?.paySuccess(result)
}
