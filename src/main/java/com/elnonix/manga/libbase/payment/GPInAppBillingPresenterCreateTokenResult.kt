/*
 * Asks the presenter's billing client to create billing-program reporting details for a fixed
 * program and returns that result unchanged.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.BillingProgramReportingDetailsParams
import com.android.billingclient.api.CreateBillingProgramReportingDetailsResult
import com.android.billingclient.api.createBillingProgramReportingDetails
import unnamed.IBaseView

private suspend fun <V : IBaseView> GPInAppBillingPresenter<V>.createTokenResult(): CreateBillingProgramReportingDetailsResult {
    val params = BillingProgramReportingDetailsParams.newBuilder()
        .setBillingProgram(1)
        .build()
    // Suspends until the billing client answers, so callers must run this inside a coroutine.
    return billingClient.createBillingProgramReportingDetails(params)
}
