/*
 * Keeps the new-device screen state in a LiveData that starts from an empty NewDeviceState.
 * initUserStatus runs the user-status coroutine on the IO dispatcher in the view model's scope,
 * and keeps its Job so that a later call can cancel it first.
 */
package com.elnonix.manga.libbase.new_device;

import kotlinx.coroutines.c;

import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import androidx.lifecycle.MutableLiveData;
import unnamed.NewDeviceState;
import unnamed.ViewModelCloseables;
import unnamed.ViewModelScope;

public final class NewDeviceViewModel extends ViewModelCloseables {
    /**
     * LiveData is created with a value, so observers get a NewDeviceState right away instead of
     * null.
     */
    public final MutableLiveData stateHolder = new MutableLiveData(new NewDeviceState());
    public boolean initialized;
    public Job userStatusJob;

    public final void initUserStatus() {
        // Only one status request runs at a time
        c job = this.userStatusJob;
        if (job != null) {
            job.cancel(null);
        }
        ViewModelScope scope = CoroutineScopes.getViewModelScope(this);
        this.userStatusJob = CoroutineScopes.launch(scope, AppDispatchers.io, null,
                new NewDeviceViewModel$initUserStatus$1(null), 2);
    }
}
