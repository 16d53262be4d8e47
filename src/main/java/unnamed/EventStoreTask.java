/*
 * Runs one of two database jobs on an EventStore, chosen by taskId. Each job runs inside a
 * transaction that is marked successful only once its body finishes. Task 0 reads every row of
 * log_event_dropped into a DroppedEventsReport. Any other id counts, per transport, the events
 * older than the configured maximum age, records them as dropped with reason MESSAGE_TOO_OLD, and
 * then deletes those events.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask
implements StoreOperation {
    public final EventStore store;
    public final int taskId;

    public EventStoreTask(EventStore eventStore, int n) {
        this.taskId = n;
        this.store = eventStore;
    }

    @Override
    public final Object execute() {
        int n = this.taskId;
        EventStore eventStore = this.store;
        switch (n) {
            case 0: {
                int defaultValue = DroppedEventsReport.DEFAULT_VALUE;
                ReportBuilder builder = new ReportBuilder(5, false);
                builder.timeWindow = null;
                builder.entries = new ArrayList();
                builder.totals = null;
                builder.label = "";
                HashMap counts = new HashMap();
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                DroppedEventsReport report;
                try {
                    report = (DroppedEventsReport)EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorHandler(eventStore, 10, counts, builder));
                    // setTransactionSuccessful is reached only if the read returns normally. If
                    // readCursor throws, endTransaction in the finally block ends the transaction
                    // without committing it.
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return report;
            }
            default: {
                // For example, a clock at 100000 ms and maxAgeMs of 60000 give a cutoff of 40000,
                // so events stamped before 40000 count as too old.
                long cutoff = eventStore.clock.getTime() - eventStore.config.maxAgeMs;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = new String[]{String.valueOf(cutoff)};
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    // The cursor is closed on both the error path and the normal path before the
                    // delete runs.
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            eventStore.recordDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
                        }
                    }
                    catch (Throwable throwable) {
                        cursor.close();
                        throw throwable;
                    }
                    cursor.close();
                    // The delete reuses the same cutoff argument, so it matches the rows the count
                    // query just reported. Both steps run in one transaction, and a failure in
                    // either leaves the transaction uncommitted.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                // The number of deleted rows is returned boxed as the Object result.
                return deleted;
            }
        }
    }
}
