/*
 * A FirebaseAuth subclass that adds no state or behaviour. Its constructor passes the app, two
 * suppliers, three executors and a scheduled executor to the superclass constructor in the same
 * order.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class InternalFirebaseAuth extends
        FirebaseAuth {
    public InternalFirebaseAuth(FirebaseApp firebaseApp,
                         Supplier supplier,
                         Supplier supplier2,
                         Executor executor,
                         Executor executor2,
                         ScheduledExecutorService scheduledExecutorService,
                         Executor executor3) {
        super(firebaseApp, supplier, supplier2, executor, executor2, scheduledExecutorService,
                executor3);
    }
}
