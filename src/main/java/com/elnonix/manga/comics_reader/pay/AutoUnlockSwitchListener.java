/*
 * Reacts to the auto-unlock switch in the pay popup by logging every change with the new state.
 * When the switch is turned off and the presenter's saving-card record has no dialog show time, it
 * launches autoUnlockRecord on the IO dispatcher. Nothing happens once the popup's weak activity
 * reference has been cleared.
 */
package com.elnonix.manga.comics_reader.pay;

import android.widget.CompoundButton;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;

import kotlinx.coroutines.Dispatchers;
import unnamed.ComicFlagRecord;

public final class AutoUnlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ComicsReaderPayPopup2 popup;

    public AutoUnlockSwitchListener(ComicsReaderPayPopup2 popup) {
        this.popup = popup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ComicsReaderActivity context = this.popup.activityRef.get();
        if (context != null) {
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.124", context.getPreMdl(), context.getPreMdlID(), null,
                    0L, 0L, "p813=" + isChecked, 112, null));
            if (!isChecked) {
                ComicsReaderPresenter presenter = context.getPresenter();
                ComicFlagRecord record;
                long showTime;
                // A missing presenter or record counts as a show time of zero, so the record call
                // still runs in that case.
                if (presenter != null && (record = presenter.getSavingCardInfo()) != null) {
                    showTime = record.getDialogShowTime();
                } else {
                    showTime = 0L;
                }
                if (showTime == 0L) {
                    context.launch(Dispatchers.getIO(), (scope, continuation) -> AutoUnlockRecordCoroutineKt.autoUnlockRecord(popup, context, continuation));
                }
            }
        }
    }
}
