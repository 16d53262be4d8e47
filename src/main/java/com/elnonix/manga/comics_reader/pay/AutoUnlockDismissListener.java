/*
 * When the auto-unlock dialog closes, this makes sure the reader presenter holds a saving-card
 * record for the current manga. It stamps that record with the close time and marks it for
 * auto-unlock if the do-not-remind box is ticked. It then hands the record to
 * checkShowAutoUnlockDialog on the IO dispatcher.
 */
package com.elnonix.manga.comics_reader.pay;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;

import com.elnonix.manga.databinding.DialogComicsReaderAutoUnlockBinding;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComicFlagRecord;

public final class AutoUnlockDismissListener implements DialogInterface.OnDismissListener {

    public final ComicsReaderActivity activity;
    public final DialogComicsReaderAutoUnlockBinding binding;

    public AutoUnlockDismissListener(ComicsReaderActivity activity, DialogComicsReaderAutoUnlockBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ComicsReaderActivity activity = this.activity;
        ComicsReaderPresenter presenter = activity.getPresenter();
        // A record is created only when a presenter exists but has no record yet; without a
        // presenter nothing below runs.
        if ((presenter != null ? presenter.getSavingCardInfo() : null) == null && presenter != null) {
            presenter.setSavingCardInfo(new ComicFlagRecord());
            presenter.getSavingCardInfo().setComicId(activity.getMangaId());
        }

        ComicsReaderPresenter current = activity.getPresenter();
        if (current != null) {
            ComicFlagRecord flag = current.getSavingCardInfo();
            if (flag != null) {
                // AutoUnlockSwitchListener checks for a non-zero show time here before it records
                // anything when its switch is turned off.
                flag.setDialogShowTime(System.currentTimeMillis());
                if (this.binding.cbDoNotRemind.isChecked()) {
                    flag.setAutoUnlock(true);
                }

                activity.launch(Dispatchers.getIO(), (scope, continuation) -> CheckShowAutoUnlockDialogKt.checkShowAutoUnlockDialog(activity, flag, continuation));
            }
        }
    }
}
