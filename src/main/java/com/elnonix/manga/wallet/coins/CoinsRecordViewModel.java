package com.elnonix.manga.wallet.coins;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ItemsLiveData;
import kotlinx.coroutines.Job;

public final class CoinsRecordViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;
    public final ItemsLiveData items = new ItemsLiveData();

    /**
     * Restarts the list. The stored job (from an earlier load or load-more) is cancelled and
     * lastTimestamp is zeroed, both before the new job is launched and stored in loadJob.
     */
    public final void loadData(final boolean z) {
        kotlinx.coroutines.c job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        lastTimestamp = 0L;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        this.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new CoinsRecordViewModel$loadData$1(z, this, null), 2);
    }
}
