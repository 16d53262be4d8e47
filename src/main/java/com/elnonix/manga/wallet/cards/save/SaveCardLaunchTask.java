package com.elnonix.manga.wallet.cards.save;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.Dispatchers;
import unnamed.LoaderListener;
import unnamed.PrivilegeChangeCallback;

/**
 * As a loader, type 0 targets SaveCardPrivilegeActivity and other types target
 * SaveCardRecordUnlockActivity. As a privilege callback, it casts to SaveCardPrivilegeActivity
 * regardless of type.
 */
public final class SaveCardLaunchTask implements LoaderListener, PrivilegeChangeCallback {
    public final int type;
    public final BaseActivity activity;

    public SaveCardLaunchTask(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // unnamed.LoaderListener
    public void loadMore() {
        switch (this.type) {
            case 0:
                SaveCardPrivilegeActivity saveCardPrivilegeActivity = (SaveCardPrivilegeActivity) this.activity;
                int page = SaveCardPrivilegeActivity.initialPage;
                // The job is kept in the activity's loadJob, unlike the privilege change below.
                saveCardPrivilegeActivity.loadJob = saveCardPrivilegeActivity.launch(AppDispatchers.io, new SaveCardPrivilegeActivity$loadMore$1(saveCardPrivilegeActivity, null));
                return;
            default:
                SaveCardRecordUnlockActivity saveCardRecordUnlockActivity = (SaveCardRecordUnlockActivity) this.activity;
                int state = SaveCardRecordUnlockActivity.DEFAULT_STATE;
                saveCardRecordUnlockActivity.loadJob = saveCardRecordUnlockActivity.launch(AppDispatchers.io, new SaveCardRecordUnlockActivity$loadMore$1(saveCardRecordUnlockActivity, null));
                return;
        }
    }

    @Override // unnamed.PrivilegeChangeCallback
    public void changePrivilege(Object obj) {
        // obj must be a ModelSaveCardPrivilege. The id and state are copied out before the launch,
        // so the coroutine works on these values.
        ModelSaveCardPrivilege modelSaveCardPrivilege = (ModelSaveCardPrivilege) obj;
        SaveCardPrivilegeActivity saveCardPrivilegeActivity = (SaveCardPrivilegeActivity) this.activity;
        String mangaId = modelSaveCardPrivilege.mangaId;
        int state = modelSaveCardPrivilege.state;
        int page = SaveCardPrivilegeActivity.initialPage;
        // This job is not stored, so it runs independently of loadJob and is not tied to
        // load-more.
        saveCardPrivilegeActivity.launch(AppDispatchers.io, new SaveCardPrivilegeActivity$changePrivilege$1(mangaId, state, null));
    }
}
