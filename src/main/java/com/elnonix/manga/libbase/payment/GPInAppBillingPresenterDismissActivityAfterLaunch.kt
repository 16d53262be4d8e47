/*
 * Switches to the main thread to hide the view's activity progress, skipping silently when view or
 * activity is null.
 */
package com.elnonix.manga.libbase.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.IBaseView

private suspend fun <V : IBaseView> GPInAppBillingPresenter<V>.dismissActivityAfterLaunch() {
    withContext(Dispatchers.Main) { mView?.activity?.hideProgress() }
}
