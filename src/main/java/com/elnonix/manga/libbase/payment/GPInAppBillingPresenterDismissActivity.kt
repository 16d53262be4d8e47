/*
 * Hides the activity's progress on the main thread; a missing view or activity skips it.
 */
package com.elnonix.manga.libbase.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun GPInAppBillingPresenter.dismissActivity() {
    withContext(Dispatchers.Main) { getView()?.getActivity()?.hideProgress() }
}
