package com.elnonix.manga.profile.setting;

import unnamed.ActivityResultCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

/**
 * Receives the chosen image path and uploads it as the new avatar.
 */
public final class AccountEditAvatarCallback implements ActivityResultCallback {
    public final AccountEditActivity activity;

    public AccountEditAvatarCallback(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        String path = (String) result;
        int t = AccountEditActivity.DEFAULT_TYPE;
        // A null path throws here, before progress is shown.
        path.getClass();
        this.activity.showProgress();
        AccountEditViewModel viewModel = this.activity.getViewModel();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        // The upload runs in the view model's scope, not the activity's.
        CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new AccountEditViewModel$uploadAvatar$1(path, viewModel, null), 2);
    }
}
