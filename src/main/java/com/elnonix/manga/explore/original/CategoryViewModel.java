/*
 * Loads a category's content on the IO dispatcher in the view model's scope and keeps the running
 * load in loadJob. A refresh first cancels any previous load and resets lastTimestamp to 0.
 */
package com.elnonix.manga.explore.original;

import androidx.lifecycle.MutableLiveData;
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import unnamed.CoroutineJob;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

public final class CategoryViewModel extends BaseListViewModel {

    public final MutableLiveData loadState = new MutableLiveData();

    public CoroutineJob loadJob;

    public final void getCategoryContent(int categoryId, String bubbleCover, boolean refresh) {
        if (refresh) {
            kotlinx.coroutines.c job = loadJob;
            if (job != null) {
                job.cancel(null);
            }
            lastTimestamp = 0;
        }
        // A non-refresh call does not cancel loadJob, so an earlier load may still be running when
        // this one replaces the reference.
        loadJob = CoroutineScopes.launch(CoroutineScopes.viewModelScope(this), IoDispatcher.INSTANCE, null, new CategoryViewModel$getCategoryContent$1(categoryId, this, bubbleCover, refresh, null), 2);
    }
}
