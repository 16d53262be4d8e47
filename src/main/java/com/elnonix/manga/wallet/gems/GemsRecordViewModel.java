package com.elnonix.manga.wallet.gems;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.ItemsLiveData;
import kotlinx.coroutines.Job;

public final class GemsRecordViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;
    public final ItemsLiveData items = new ItemsLiveData();

    /**
     * Restarts the list. The stored job is cancelled and lastTimestamp is zeroed, both before the
     * new job is launched and kept in loadJob.
     */
    public final void loadData(final boolean z) {
        kotlinx.coroutines.c job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        lastTimestamp = 0L;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        this.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new GemsRecordPresenter$loadData$1(z, this, null), 2);
    }
}
