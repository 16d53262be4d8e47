/*
 * Starts a fresh fans-ranking load for the given id. It cancels any load still running, resets the
 * paging timestamp to zero and launches a new job on IO in the view model's scope. It keeps that
 * job so the next call can cancel it.
 */
package com.elnonix.manga.reward_gift;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ResultLiveData;

public final class FansRankingViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;
    public final ResultLiveData loadMoreLiveData = new ResultLiveData();
    public final ResultLiveData rankingLiveData = new ResultLiveData();

    public final void loadData(String str) {
        Job job = this.loadJob;
        if (job != null) {
            // Cancelling first stops an older request before the new one is started, so only one
            // load job is tracked at a time.
            job.cancel(null);
        }
        // Resetting to 0 makes the new load start from the beginning rather than continue from the
        // previous page.
        this.lastTimestamp = 0L;
        LaunchScope scope = CoroutineScopes.getViewModelScope(this);
        BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        this.loadJob = CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new FansRankingViewModel$loadData$1(str, this, null), 2);
    }
}
