/*
 * Tells the detail view that the order sync failed; nothing happens when baseView is null.
 */
package com.dalvano.api.mall.detail

import unnamed.MallDetailView

internal suspend fun MallGpPresenter.syncOrderFailure2() {
    (baseView as MallDetailView?)?.onSyncFailed(true)
}
