package com.elnonix.manga.comics_reader.pay;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;

import unnamed.AdContainerBinding;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComicFlagRecord;
import unnamed.DispatcherHandle;

/**
 * When the auto-unlock dialog closes, stamps and updates the manga's flag record.
 */
public final class AutoUnlockDismissListener implements DialogInterface.OnDismissListener {

    public final ComicsReaderActivity activity;
    public final AdContainerBinding binding;

    public AutoUnlockDismissListener(ComicsReaderActivity activity, AdContainerBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ComicsReaderActivity activity = this.activity;
        ComicsReaderPresenter presenter = activity.presenter;
        // Creates a record for the current manga when the presenter has none. This means any
        // existing presenter always ends up with a record to update.
        if ((presenter != null ? presenter.savingCardInfo : null) == null && presenter != null) {
            presenter.savingCardInfo = new ComicFlagRecord(activity.mangaId);
        }

        ComicsReaderPresenter current = activity.presenter;
        if (current != null) {
            ComicFlagRecord flag = current.savingCardInfo;
            if (flag != null) {
                // A nonzero show time stops AutoUnlockSwitchListener from launching its job when
                // the switch is later turned off.
                flag.dialogShowTime = System.currentTimeMillis();
                // The checkbox can only set autoUnlock. An unchecked box leaves an earlier true in
                // place.
                if (((AppCompatCheckBox) this.binding.checkBox).isChecked()) {
                    flag.autoUnlock = true;
                }

                DispatcherHandle dispatcher = AppDispatchers.defaultDispatcher;
                // The updated record is handed to a job on the IO dispatcher.
                activity.launch(IoDispatcherHolder.dispatcher, new ComicsReaderPayPopup2$checkShowAutoUnlockDialog$1$6$1$1(activity, flag, null));
            }
        }
    }
}
