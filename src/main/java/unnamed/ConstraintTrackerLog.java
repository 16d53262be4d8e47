/*
 * Holds only the WorkManager log tag built for the constraint tracker.
 */
package unnamed;

public abstract class ConstraintTrackerLog {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("ConstraintTracker");
}
