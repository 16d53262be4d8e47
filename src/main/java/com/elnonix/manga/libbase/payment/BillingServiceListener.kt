/*
 * Relays billing-client connection events to GPInAppBillingPresenter and runs each presenter
 * callback inside the launch block of the view's activity. Nothing is forwarded once the presenter
 * is released, or when the view or activity is null.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingServiceListener(
    private val presenter: GPInAppBillingPresenter
) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        if (!presenter.released) {
            presenter.getView()?.getActivity()?.launch {
                presenter.bindServiceDisconnected()
            }
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        val debugMessage: String = result.debugMessage
        // The retry counter is reset on every setup result, even when ignoreSetupResult or
        // released stops the result from being forwarded.
        presenter.retryCount = 0
        if (!presenter.ignoreSetupResult && !presenter.released) {
            presenter.getView()?.getActivity()?.launch {
                presenter.bindServiceSetupFinished(responseCode, debugMessage)
            }
        }
    }
}
