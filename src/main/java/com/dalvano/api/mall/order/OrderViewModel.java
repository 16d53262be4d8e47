/*
 * Loads the first page of orders for one int, which OrderLoadMoreAction shows to be the channel
 * type. Each call resets lastTimestamp, cancels any running load and starts a new one on IO.
 */
package com.dalvano.api.mall.order;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Job;

public final class OrderViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;

    public final void loadData(int i3) {
        // lastTimestamp goes back to 0 so this load starts from the top rather than after the last
        // page.
        lastTimestamp = 0L;
        kotlinx.coroutines.c job = loadJob;
        if (job != null) {
            job.cancel(null);
        }
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // The job is kept so the next loadData can cancel it.
        loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new OrderViewModel$loadData$1(i3, this, null), 2);
    }
}
