/*
 * Serves two callbacks for save card activities. loadMore picks the activity class by type: 0 is
 * SaveCardPrivilegeActivity, and any other value is SaveCardRecordUnlockActivity. changePrivilege
 * ignores type. It always casts the activity to SaveCardPrivilegeActivity and the argument to
 * ModelSaveCardPrivilege, then forwards the manga id and state.
 */
package com.elnonix.manga.wallet.cards.save;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseMoreAdapter;

import unnamed.PrivilegeChangeCallback;

public final class SaveCardLaunchTask implements BaseMoreAdapter.LoadMoreListener, PrivilegeChangeCallback {
    public final int type;
    public final BaseActivity activity;

    public SaveCardLaunchTask(BaseActivity baseActivity, int type) {
        this.type = type;
        this.activity = baseActivity;
    }

    @Override // BaseMoreAdapter.LoadMoreListener
    public void loadMore() {
        // Both branches call the activity's own loadMore; type only decides which class the
        // activity is cast to.
        switch (this.type) {
            case 0:
                SaveCardPrivilegeActivity saveCardPrivilegeActivity = (SaveCardPrivilegeActivity) this.activity;
                saveCardPrivilegeActivity.loadMore();
                return;
            default:
                // Any nonzero type reaches here, so an instance of another activity class throws
                // ClassCastException.
                SaveCardRecordUnlockActivity saveCardRecordUnlockActivity = (SaveCardRecordUnlockActivity) this.activity;
                saveCardRecordUnlockActivity.loadMore();
                return;
        }
    }

    @Override // unnamed.PrivilegeChangeCallback
    public void changePrivilege(Object obj) {
        ModelSaveCardPrivilege modelSaveCardPrivilege = (ModelSaveCardPrivilege) obj;
        SaveCardPrivilegeActivity saveCardPrivilegeActivity = (SaveCardPrivilegeActivity) this.activity;
        // Only the manga id and the state are read from the model and passed on.
        String mangaId = modelSaveCardPrivilege.getMangaId();
        int state = modelSaveCardPrivilege.getState();
        // The activity does not store this job, so it runs independently of loadJob and is not
        // tied to load-more.
        saveCardPrivilegeActivity.changePrivilege(mangaId, state);
    }
}
