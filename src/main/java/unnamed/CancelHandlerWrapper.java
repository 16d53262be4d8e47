/*
 * Adapts three kinds of target to one error callback, selected by the type code. Type 0 cancels a
 * ScheduledFuture, type 1 passes the cause to a ValueTransform, and any other type disposes a
 * Disposable. toString uses the same code to pick a matching label.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerWrapper implements ErrorCallback2 {

    public final int type;
    public final Object target;

    public CancelHandlerWrapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onError(Throwable cause) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            // cancel(false) does not interrupt a task that is already running; it only stops a
            // task that has not yet started.
            case 0:
                ((ScheduledFuture) target).cancel(false);
                return;
            case 1:
                ((ValueTransform) target).invoke(cause);
                return;
            default:
                ((Disposable) target).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
            case 1:
                // The label shows the transform's simple class name and this wrapper's hex
                // identity rather than the target's own toString.
                return "CancelHandler.UserSupplied[" + ((ValueTransform) obj).getClass().getSimpleName() + '@' + FieldElement.hexAddress(this) + ']';
            default:
                return "DisposeOnCancel[" + ((Disposable) obj) + "]";
        }
    }
}
