/*
 * Turns single work requests into a WorkChain and enqueues it. The abstract periodic method is
 * left to subclasses. Both concrete methods wrap the request in a one-element list and cast this
 * to WorkManagerImpl, so they work only on that subclass.
 */
package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;

public abstract class WorkManagerBase {
    public abstract WorkOperation enqueueUniquePeriodicWork(ExistingPeriodicWorkPolicy workPolicy, PeriodicWorkSpec request);

    public final void enqueue(WorkRequestSpec workRequest) {
        List<WorkRequestSpec> requests = Collections.singletonList(workRequest);

        // Throws ClassCastException for any other subclass of WorkManagerBase.
        WorkManagerImpl workManager = (WorkManagerImpl) this;

        if (!requests.isEmpty()) {
            // A plain enqueue has no unique name, so the chain is built with null and the KEEP
            // policy. The trailing 0 is passed through as is.
            WorkChain continuation = new WorkChain(workManager, null, ExistingWorkPolicy.KEEP, requests, 0);
            continuation.enqueue();
        } else {
            Logger3.report("enqueue needs at least one WorkRequest.");
        }
    }

    public final void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, WorkRequestSpec request) {
        List<WorkRequestSpec> requests = Collections.singletonList(request);

        WorkManagerImpl workManager = (WorkManagerImpl) this;

        // Named variant: the caller's policy governs how existing work under the same
        // uniqueWorkName is treated.
        WorkChain continuation = new WorkChain(workManager, uniqueWorkName, existingWorkPolicy, requests, 0);
        continuation.enqueue();
    }
}
