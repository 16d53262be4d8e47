/*
 * List view model for a tag's comics. loadData cancels whatever is held in job, which may also be
 * a page load started by DetailActionHandler, resets lastTimestamp to 0 and launches a fresh load
 * on the IO dispatcher. It keeps the new Job for the next cancel.
 */
package com.elnonix.manga.detail;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;
import kotlinx.coroutines.Job;

public final class TagDetailViewModel extends BaseListViewModel {
    public Job job;
    public final MutableLiveData loadingFlow;

    public TagDetailViewModel() {
        this.loadingFlow = new MutableLiveData();
    }

    public final void loadData(int filterType, long tagId) {
        kotlinx.coroutines.c job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        this.lastTimestamp = 0L;
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(this);
        CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
        // Watch the order: loadData takes filterType then tagId, but the coroutine receives tagId
        // then filterType.
        this.job = CoroutineScopes.launch(scope, IoDispatcherHolder.dispatcher, null, new TagDetailViewModel$loadData$1(this, tagId, filterType, null), 2);
    }

}
