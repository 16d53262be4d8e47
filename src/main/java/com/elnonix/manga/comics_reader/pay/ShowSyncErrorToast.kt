/*
 * Switches to the main thread to hide the view's loading indicator, then toasts the sync result's
 * message, or a generic network-error string when that message is null.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.model.pay.ModelOrderSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun FreeClockSkipAdsPresenter.showSyncErrorToast(result: ModelOrderSync) {
    withContext(Dispatchers.Main) {
        view()?.hideLoading()
        ToastUtil.show(result.msg ?: AppContext.getContext().getString(R.string.error_load_data_network))
    }
}
