/*
 * Abstract callback told when a pending request starts or fails, with the current request held in
 * an atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class RequestCallback {
    public AtomicReference pendingRequest;

    public abstract void onRequestStarted(PendingRequest2 request);
    public abstract void onRequestFailed(PendingRequest2 request);
}
