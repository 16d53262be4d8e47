package com.elnonix.manga.libbase.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.IBaseView

/**
 * Hides progress on the main thread; does nothing once the view or activity is gone.
 */
private suspend fun <V : IBaseView> GPInAppBillingPresenter<V>.dismissActivity() {
    withContext(Dispatchers.Main) { mView?.activity?.hideProgress() }
}
