/*
 * Hands eligible WorkManager work to a list of schedulers. Inside one database transaction it
 * collects work eligible for JobScheduler (Android N and later only) and for the greedy scheduler,
 * stamps both with a schedule time, and reads all eligible work. Then, outside the transaction,
 * the combined list goes to every scheduler whose isEnabled is true, and the all-eligible list
 * goes to every scheduler whose isEnabled is false.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SchedulerUtils {

    public static final String TAG = LogManager.makeTag("Schedulers");

    public static void scheduleEligible(ExecutorConfig config,
                                        WorkDatabase workDatabase,
                                        List<MessageSink> schedulers) {

        // With no schedulers there is nothing to dispatch to, so the database is not touched.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        WorkSpecDao workSpecDao = (WorkSpecDao) workDatabase.workSpecDao();
        ArrayList<WorkSpec> eligibleWorkForJobScheduler = null;
        ArrayList<WorkSpec> eligibleWorkForGreedyScheduler;
        ArrayList<WorkSpec> allEligibleWork;
        // The reads and the scheduled marks commit together; if any step throws, endTransaction
        // runs without setTransactionSuccessful and the transaction is rolled back.
        workDatabase.beginTransaction();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                eligibleWorkForJobScheduler = workSpecDao.getEligibleWorkForJobScheduler();
                // Mark all these work specs to be scheduled.
                markScheduled(
                        workSpecDao,
                        config.lock,
                        eligibleWorkForJobScheduler);
            }

            eligibleWorkForGreedyScheduler = workSpecDao.getEligibleWorkForGreedyScheduler(config.threadPriority);
            markScheduled(workSpecDao, config.lock, eligibleWorkForGreedyScheduler);

            if (eligibleWorkForJobScheduler != null) {
                // The JobScheduler specs are appended to the greedy list, so enabled schedulers
                // receive both sets in one array.
                eligibleWorkForGreedyScheduler.addAll(eligibleWorkForJobScheduler);
            }
            allEligibleWork = workSpecDao.getAllEligibleWork();
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        if (eligibleWorkForGreedyScheduler.size() > 0) {
            WorkSpec[] eligibleWorkArray = new WorkSpec[eligibleWorkForGreedyScheduler.size()];
            eligibleWorkArray = eligibleWorkForGreedyScheduler.toArray(eligibleWorkArray);
            // Delegate to the underlying schedulers.
            for (MessageSink scheduler : schedulers) {
                if (scheduler.isEnabled()) {
                    scheduler.dispatch(eligibleWorkArray);
                }
            }
        }

        if (allEligibleWork.size() > 0) {
            WorkSpec[] allEligibleWorkArray = new WorkSpec[allEligibleWork.size()];
            allEligibleWorkArray = allEligibleWork.toArray(allEligibleWorkArray);
            // Delegate to the underlying schedulers.
            for (MessageSink scheduler : schedulers) {
                if (!scheduler.isEnabled()) {
                    scheduler.dispatch(allEligibleWorkArray);
                }

            }
        }
    }

    public static void markScheduled(WorkSpecDao workSpecDao,
                                     TimeSourceProvider clock,
                                     ArrayList<WorkSpec> workSpecs) {

        if (workSpecs.size() > 0) {
            // getClass() throws NullPointerException on a null clock, but only when there is
            // something to mark.
            clock.getClass();
            // One timestamp is taken for the whole batch, so three specs, for example, all get the
            // same scheduled time.
            long now = System.currentTimeMillis();
            for (WorkSpec workSpec : workSpecs) {
                workSpecDao.markWorkSpecScheduled(now, workSpec.id);
            }
        }
    }
}
