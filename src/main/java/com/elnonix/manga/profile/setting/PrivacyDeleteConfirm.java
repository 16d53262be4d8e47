package com.elnonix.manga.profile.setting;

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

    /** The deletion was confirmed. */
    @Override
    public final void onFinished() {
        PrivacyDataActivity privacyDataActivity = this.activity;
        // Progress is shown before the delete request starts. cancel() does nothing, so
        // dismissing the prompt leaves the account untouched.
        privacyDataActivity.showProgress();
        // The delete runs on the IO dispatcher, and deleteType is passed through unchanged.
        privacyDataActivity.deleteAccount(this.deleteType);
    }
}
