/*
 * Reloads the resupply records on the IO dispatcher in the view model's scope. The job is kept, so
 * each new load cancels the one before it.
 */
package com.elnonix.manga.wallet.cards.resupply;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoadJob;

public final class ResupplyRecordViewModel extends BaseListViewModel {
    public LoadJob loadJob;

    public final void loadData() {
        kotlinx.coroutines.c job = this.loadJob;
        // Null until the first load; otherwise the previous load is cancelled so the two do not
        // overlap.
        if (job != null) {
            job.cancel(null);
        }
        this.timestamp = 0L;
        this.loadJob = CoroutineScopes.launch(CoroutineScopes.viewModelScope(this), AppDispatchers.io, null, new ResupplyRecordViewModel$loadData$1(this, null), 2);
    }
}
