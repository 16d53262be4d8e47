/*
 * Loads the first page of ticket records for one boolean flag. Each call cancels the stored job,
 * resets lastTimestamp and launches TicketRecordViewModel$loadData$1 on IO, keeping the new job in
 * loadJob.
 */
package com.elnonix.manga.wallet.ticket;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Job;

public final class TicketRecordViewModel extends BaseListViewModel {
    public LaunchedJob loadJob;

    public final void loadData(final boolean z) {
        // The stored job may be a load-more started by TicketReadMoreAction, so it is cancelled
        // too.
        kotlinx.coroutines.c job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        // lastTimestamp is reset only after the cancel, so the new load starts from the top.
        lastTimestamp = 0L;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(this);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        this.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new TicketRecordViewModel$loadData$1(z, this, null), 2);
    }
}
