/*
 * On the main thread, dismisses the activity's loading dialog if one is attached, then always
 * toasts the given message.
 */
package com.elnonix.manga.comics_reader.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun FreeClockSkipAdsPresenter.showUseFreeCardFailure(msg: String) {
    withContext(Dispatchers.Main) {
        view()?.getActivity()?.dismissLoading()
        ToastUtil.show(msg)
    }
}
