/*
 * Replaces a stored work spec with an updated one in the WorkManager database, carrying over the
 * old spec's runtime state. run merges the two specs, passes the result through
 * WorkSpecScheduler.assignSchedule, and writes it in one transaction. It then runs the tag DAO's
 * statement for the id in a second transaction and inserts the given tags. Unless the backoff flag
 * is set, it finally marks the spec scheduled and deletes its stored progress.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.work.WorkInfo$State;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.List;
import java.util.Set;

public final class WorkUpdateRunnable implements Runnable {

    public final WorkDatabase workDatabase;
    public final List scheduler;
    public final boolean schedulersCalledBackedoff;

    public final String workSpecId;

    public final WorkSpec oldWorkSpec;

    public final WorkSpec newWorkSpec;
    public final Set tags;

    public WorkUpdateRunnable(WorkDatabase workDatabase, WorkSpec oldWorkSpec, WorkSpec newWorkSpec, List schedulers, String workSpecId, Set tags, boolean schedulersCalledBackedoff) {
        this.workDatabase = workDatabase;
        this.oldWorkSpec = oldWorkSpec;
        this.newWorkSpec = newWorkSpec;
        this.scheduler = schedulers;
        this.workSpecId = workSpecId;
        this.tags = tags;
        this.schedulersCalledBackedoff = schedulersCalledBackedoff;
    }

    @Override
    public final void run() {
        WorkDatabase workDatabase = this.workDatabase;
        // These getClass calls make a null database, scheduler list, id or tag set throw
        // NullPointerException before any write.
        workDatabase.getClass();
        List list = this.scheduler;
        list.getClass();
        String workSpecId = this.workSpecId;
        workSpecId.getClass();
        Set set = this.tags;
        set.getClass();
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        WorkTagDao workTagDao = workDatabase.workTagDao();
        WorkSpec workSpec = this.oldWorkSpec;
        WorkInfo$State workInfo$State = workSpec.state;
        int periodCount = workSpec.periodCount;
        long lastEnqueueTime = workSpec.lastEnqueueTime;
        int runAttemptCount = workSpec.runAttemptCount;
        int stopReason = workSpec.stopReason;
        long scheduleRequestedAt = workSpec.scheduleRequestedAt;
        int generation = workSpec.generation;
        WorkSpec workSpec2 = this.newWorkSpec;
        // the last argument is the default-argument mask of copyWith
        WorkSpec copyWith = WorkSpec.copyWith(workSpec2, null, workInfo$State, null, null, periodCount, lastEnqueueTime, stopReason, runAttemptCount + 1, scheduleRequestedAt, generation, 4447229);
        // When the new spec's generation is 1, the copy takes the new spec's schedule request time
        // instead, and its generation rises by one from the value copyWith gave it.
        if (workSpec2.generation == 1) {
            copyWith.scheduleRequestedAt = workSpec2.scheduleRequestedAt;
            copyWith.generation++;
        }
        WorkSpec assignSchedule = WorkSpecScheduler.assignSchedule(list, copyWith);
        WorkSpecDaoImpl workSpecDaoImpl = (WorkSpecDaoImpl) workSpecDao;
        RoomDatabase roomDatabase = workSpecDaoImpl.__db;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            WorkSpecInsertAdapter workSpecInsertAdapter = workSpecDaoImpl.insertAdapter;
            SqlStatement updateStatement = workSpecInsertAdapter.acquire();
            try {
                workSpecInsertAdapter.bind(updateStatement, assignSchedule);
                updateStatement.executeUpdateDelete();
            } finally {
                // Releasing in finally returns the shared statement even when the update throws;
                // endTransaction without setTransactionSuccessful rolls the write back.
                workSpecInsertAdapter.release(updateStatement);
            }
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        WorkTagDaoImpl workTagDaoImpl = (WorkTagDaoImpl) workTagDao;
        RoomDatabase roomDatabase2 = (WorkDatabase_Impl) workTagDaoImpl.__db;
        roomDatabase2.assertNotSuspendingTransaction();
        SharedSqlStatement sharedStatement = (WorkSpecInsertAdapter) workTagDaoImpl.statementAdapter;
        SqlStatement tagStatement = sharedStatement.acquire();
        // The id is bound before the transaction opens, and the statement is released in the same
        // finally that ends the transaction.
        tagStatement.bindString(1, workSpecId);
        roomDatabase2.beginTransaction();
        try {
            tagStatement.executeUpdateDelete();
            roomDatabase2.setTransactionSuccessful();
        } finally {
            roomDatabase2.endTransaction();
            sharedStatement.release(tagStatement);
        }
        ((WorkTagDaoImpl) workTagDao).insertTags(workSpecId, set);
        // When schedulersCalledBackedoff is true, the spec's schedule mark and its stored progress
        // are left as they are.
        if (!this.schedulersCalledBackedoff) {
            ((WorkSpecDaoImpl) workSpecDao).markWorkSpecScheduled(-1L, workSpecId);
            ((WorkProgressDaoImpl) workDatabase.workProgressDao()).delete(workSpecId);
        }
    }
}
