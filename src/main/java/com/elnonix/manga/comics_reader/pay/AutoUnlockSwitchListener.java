package com.elnonix.manga.comics_reader.pay;

import android.widget.CompoundButton;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;

import kotlinx.coroutines.Dispatchers;
import unnamed.ComicFlagRecord;
import unnamed.DispatcherHandle;

/**
 * Handles the auto-unlock switch in the reader pay popup.
 */
public final class AutoUnlockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ReaderPayPopup popup;

    public AutoUnlockSwitchListener(ReaderPayPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Assumes the popup's host is a ComicsReaderActivity. If the activity is gone, the toggle
        // does nothing.
        ComicsReaderActivity context = (ComicsReaderActivity) this.popup.activityRef.get();
        if (context != null) {
            // Every toggle is logged, with the new state in p813.
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.124", context.getPreMdl(), context.getPreMdlID(), null,
                    0L, 0L, "p813=" + isChecked, 112, null));
            if (!isChecked) {
                ComicsReaderPresenter presenter = context.presenter;
                ComicFlagRecord record;
                long showTime;
                if (presenter != null && (record = presenter.savingCardInfo) != null) {
                    showTime = record.dialogShowTime;
                } else {
                    showTime = 0L;
                }
                // Turning the switch off launches the job only when no dialog show time is
                // recorded. A missing presenter or record counts as zero.
                if (showTime == 0L) {
                    DispatcherHandle dispatcher = AppDispatchers.defaultDispatcher;
                    context.launch(IoDispatcherHolder.dispatcher, new ComicsReaderPayPopup2$setListener$7$1$1(context, null));
                }
            }
        }
    }
}
