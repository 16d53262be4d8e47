/*
 * Receives an image path from an activity result and starts the avatar upload by showing progress
 * and passing the path to AccountEditViewModel.uploadAvatar.
 */
package com.elnonix.manga.profile.setting;

import androidx.activity.result.ActivityResultCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import java.util.Objects;

public final class AccountEditAvatarCallback implements ActivityResultCallback {
    public final AccountEditActivity activity;

    public AccountEditAvatarCallback(AccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        String path = (String) result;
        // A null result throws here, before progress is shown or an upload starts.
        Objects.requireNonNull(path);
        this.activity.showProgress();
        AccountEditViewModel viewModel = this.activity.getViewModel();
        viewModel.uploadAvatar(path);
    }
}
