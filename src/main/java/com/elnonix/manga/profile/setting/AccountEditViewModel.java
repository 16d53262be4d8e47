/*
 * Holds the account edit screen's LiveData state and runs nickname checks. checkName cancels any
 * earlier check before launching the next one, so only the newest name is meant to finish.
 */
package com.elnonix.manga.profile.setting;

import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Job;
import androidx.lifecycle.MutableLiveData;

public final class AccountEditViewModel extends BaseViewModel {
    public final MutableLiveData userInfoState = new MutableLiveData();
    public final MutableLiveData nameState = new MutableLiveData();
    public final MutableLiveData submitState = new MutableLiveData();
    public final MutableLiveData avatarState = new MutableLiveData();
    /**
     * Set to true by AccountEditActionListener when a logged-out user saves.
     */
    public final MutableLiveData saveResult = new MutableLiveData();
    /**
     * The most recently launched name check, null until checkName first runs.
     */
    public Job checkNameJob;

    public final void checkName(String name) {
        kotlinx.coroutines.c job = this.checkNameJob;
        if (job != null) {
            // Cancelling first means that fast typing, such as "a" then "ab", drops the check for
            // "a" in favour of "ab".
            job.cancel(null);
        }

        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(this);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        // Launched in viewModelScope on IoDispatcherHolder's dispatcher, so the check ends with
        // the view model.
        this.checkNameJob = CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new AccountEditViewModel$checkName$1(name, this, null), 2);
    }
}
