/*
 * Hides the detail view's loading indicator after a sync whose restore flag is given.
 */
package com.dalvano.api.mall.detail

import unnamed.MallDetailView

internal suspend fun MallGpPresenter.syncOrderRestore(restore: Boolean) {
    (baseView as MallDetailView?)?.hideLoading()
    if (!restore) {
        baseView as MallDetailView?
    }
}
