/*
 * Reloads the premium free list from scratch. Any load still held in loadJob, including a
 * load-more stored there by the list's listener, is cancelled, lastTimestamp returns to 0, and the
 * new IO-dispatcher job replaces it.
 */
package com.elnonix.manga.explore.premium;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import unnamed.CoroutineJob;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

public final class PremiumFreeMoreViewModel extends BaseListViewModel {

    public CoroutineJob loadJob;

    public final void loadData() {
        kotlinx.coroutines.c job = loadJob;
        if (job != null) {
            job.cancel(null);
        }

        lastTimestamp = 0L;
        loadJob = CoroutineScopes.launch(CoroutineScopes.viewModelScope(this), IoDispatcher.INSTANCE, null, new PremiumFreeMoreViewModel$loadData$1(this, null), 2);
    }
}
