/*
 * Returns a value chosen by kind on each get call. Kind 0 gives an empty set. Kinds 2 and 3 build
 * a new thread pool and pair it with the ScheduledExecutorService read from ExecutorsRegistrar.d.
 * Kind 4 builds a single-thread scheduled executor, and unknown kinds give null. Each call for
 * kinds 2 to 4 creates new executors.
 */
package unnamed;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadPoolExecutorProvider implements ValueProvider {

    public final int kind;

    public ThreadPoolExecutorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Collections.emptySet();
            case 1:
                return ExecutorsRegistrar.a();
            case 2:
                LazySupplier lazySupplier = ExecutorsRegistrar.a;
                // Uses at least two threads: 1 core gives 2, 8 cores give 8.
                int max = Math.max(2, Runtime.getRuntime().availableProcessors());
                // This policy detects every StrictMode violation and only logs it; it is handed to
                // the thread factory.
                StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
                PriorityThreadFactory threadFactory = new PriorityThreadFactory("Firebase Lite", 0, threadPolicy);
                return new DelegatingScheduledExecutor(Executors.newFixedThreadPool(max, threadFactory), (ScheduledExecutorService) ExecutorsRegistrar.d.get());
            case 3:
                LazySupplier lazySupplier2 = ExecutorsRegistrar.a;
                PriorityThreadFactory threadFactory2 = new PriorityThreadFactory("Firebase Blocking", 11, null);
                // A cached pool creates threads on demand and reuses idle ones, unlike the
                // fixed-size pool of kind 2.
                return new DelegatingScheduledExecutor(Executors.newCachedThreadPool(threadFactory2), (ScheduledExecutorService) ExecutorsRegistrar.d.get());
            case 4:
                LazySupplier lazySupplier3 = ExecutorsRegistrar.a;
                PriorityThreadFactory threadFactory3 = new PriorityThreadFactory("Firebase Scheduler", 0, null);
                // Returned directly, without the wrapper used for kinds 2 and 3.
                return Executors.newSingleThreadScheduledExecutor(threadFactory3);
            default:
                return null;
        }
    }
}
