/*
 * Opens an external link from the current view's activity, passing a callback built from that
 * activity and the reporting-details result; without an activity nothing is launched.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.CreateBillingProgramReportingDetailsResult
import com.android.billingclient.api.LaunchExternalLinkParams
import unnamed.ExternalLinkCallback
import unnamed.IBaseView

private suspend fun <V : IBaseView> GPInAppBillingPresenter<V>.openExternalLink(
        params: LaunchExternalLinkParams,
        tokenResult: CreateBillingProgramReportingDetailsResult) {
    mView?.activity?.let {
        billingClient.launchExternalLink(
            it,
            params,
            ExternalLinkCallback(8, it, tokenResult)
        )
    }
}
