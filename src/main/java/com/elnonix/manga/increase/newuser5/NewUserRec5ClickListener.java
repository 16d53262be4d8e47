package com.elnonix.manga.increase.newuser5;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import kotlinx.coroutines.Dispatchers;
import unnamed.BaseScopes;
import unnamed.ItemClickCallback;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Handles a tap on a recommendation by first showing progress and logging a click event. The event
 * is built from the row's event code, the activity's previous-page values and the analytics id.
 * The event's mdl and et are stored on the activity as fromPage and fromSource. The listener then
 * launches the view model's receive-book job on the IO dispatcher, passing the activity's
 * isReceive flag and the adapter placeholder's bookId.
 */
public final class NewUserRec5ClickListener implements ItemClickCallback {

    public final NewUserRec5Act activity;

    public NewUserRec5ClickListener(NewUserRec5Act activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object item, String eventCode, String id) {
        String eventCode2 = eventCode;
        String eventId = id;

        NewUserRec5Act act = this.activity;
        act.showProgress();
        EventLog log = new EventLog(1, eventCode2, act.getPreMdl(), act.getPreMdlID(), null, 0L, 0L, eventId, 112, null);
        // Both values are set before the job launches, so they already hold this click's values
        // while the job runs.
        act.fromPage = log.getMdl();
        act.fromSource = log.getEt();
        SideWalkLog.INSTANCE.logEvent(log);

        NewUserRec5ViewModel vm = act.getViewModel();
        // The book id is read from the adapter's placeholder at click time, not from the tapped
        // row.
        String palceBook = act.getAdapter().placeholder.bookId;
        boolean isReceive = act.isReceive;
        kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(vm);
        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
        BaseScopes.launch(scope, IoDispatcherHolder.io, null,
                new NewUserRec5ViewModel$receiveBook$1(vm, isReceive, palceBook, null), 2);
    }
}
