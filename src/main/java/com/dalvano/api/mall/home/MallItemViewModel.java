/*
 * Starts the first page of a mall item list for a given pair of ints (MallItemLoadMoreAction
 * passes the mall type and plate id). Each call cancels the previous load and runs a new one on
 * the IO dispatcher.
 */
package com.dalvano.api.mall.home;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Job;

public final class MallItemViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;

    public final void loadData(final int i3, final int i10) {
        lastTimestamp = 0L;
        // A stored job is cancelled first, so a refresh never races an older load still running.
        kotlinx.coroutines.c job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // The new job is kept so the next loadData can cancel it.
        this.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new MallItemViewModel$loadData$1(i3, i10, this, null), 2);
    }
}
