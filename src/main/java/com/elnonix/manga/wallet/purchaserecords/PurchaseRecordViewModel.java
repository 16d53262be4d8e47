/*
 * Loads the first page of purchase records for one int, the record type that
 * PurchaseRecordLoadMoreAction also passes. A call cancels any stored job, resets lastTimestamp
 * and launches a new load on IO.
 */
package com.elnonix.manga.wallet.purchaserecords;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Job;

public final class PurchaseRecordViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;

    public final void loadData(final int i3) {
        // The stored job may also come from PurchaseRecordLoadMoreAction, so a refresh stops a
        // running page load as well.
        kotlinx.coroutines.c job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // lastTimestamp is reset only after the cancel, so the new load starts from the top.
        lastTimestamp = 0L;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        this.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new PurchaseRecordViewModel$loadData$1(i3, this, null), 2);
    }
}
