/*
 * Holds the collaborators for foreground updates: the WorkSpecDao2 taken from the work database, a
 * ListenerRegistry kept as taskExecutor, and a MainThreadExecutor kept as foregroundProcessor. The
 * static block creates the log tag.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater {

    static {
        LogManager.createTag("WMFgUpdater");
    }

    public final ForegroundProcessor foregroundProcessor;

    public final ListenerRegistry taskExecutor;

    public final WorkSpecDao2 workSpecDao;
    public WorkForegroundUpdater(WorkDatabase workDatabase,
                                 ListenerRegistry taskExecutor,
                                 MainThreadExecutor foregroundProcessor) {
        this.taskExecutor = taskExecutor;
        // A MainThreadExecutor is stored in a ForegroundProcessor field, so it has to be that
        // type's subtype.
        this.foregroundProcessor = foregroundProcessor;
        this.workSpecDao = workDatabase.workSpecDao();
    }
}
