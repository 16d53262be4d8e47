/*
 * Hides the detail view's loading indicator once a successful sync is done.
 */
package com.dalvano.api.mall.detail

import unnamed.MallDetailView

internal suspend fun MallGpPresenter.syncOrderSuccessDone() {
    (baseView as MallDetailView?)?.hideLoading()
}
