package com.elnonix.manga.profile.setting;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.Cancellable2;

public final class PrivacyDeleteConfirm implements Cancellable2 {
    public final PrivacyDataActivity activity;
    public final int deleteType;

    public PrivacyDeleteConfirm(PrivacyDataActivity privacyDataActivity, int deleteType) {
        this.activity = privacyDataActivity;
        this.deleteType = deleteType;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void confirm() {
        int defaultInt = PrivacyDataActivity.DEFAULT_INT;
        PrivacyDataActivity privacyDataActivity = this.activity;
        // Progress is shown before the delete coroutine starts. cancel() does nothing, so
        // dismissing the prompt leaves the account untouched.
        privacyDataActivity.showProgress();
        BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        // The delete runs on the IO dispatcher, and deleteType is passed through unchanged.
        privacyDataActivity.launch(IoDispatcherHolder.IO, new PrivacyDataActivity$deleteAccount$1(this.deleteType, privacyDataActivity, null));
    }
}
