/*
 * Loads the first page of coin records: each call cancels the running load, resets lastTimestamp
 * and launches CoinsRecordViewModel$loadData$1 on IO. RecordReadMoreAction later stores its
 * readMore jobs in loadJob.
 */
package com.elnonix.manga.wallet.coins;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import unnamed.AppDispatcher;
import unnamed.AppDispatchers;
import unnamed.CoroutineScopes;
import unnamed.IoDispatcherHolder;
import unnamed.ItemsLiveData;
import unnamed.LaunchedJob;
import unnamed.ScopeJob;

public final class CoinsRecordViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;
    public final ItemsLiveData items = new ItemsLiveData();

    /**
     * RecordReadMoreAction calls readMore with false from CoinsActivity and true from
     * CoinsConsumeRecordActivity.
     */
    public final void loadData(final boolean z) {
        kotlinx.coroutines.c job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        lastTimestamp = 0L;
        ScopeJob CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // The job is kept so the next loadData can cancel it.
        this.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new CoinsRecordViewModel$loadData$1(z, this, null), 2);
    }
}
