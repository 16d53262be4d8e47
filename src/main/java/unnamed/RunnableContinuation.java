/*
 * Lets one Runnable serve as a Play services task continuation and as a callback for a second
 * interface. then runs the Runnable whatever the incoming task's outcome, and returns an already
 * completed task with a null result. a forwards the Runnable and its three arguments to a static
 * method of that second interface's class.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RunnableContinuation implements Continuation, com.applovin.impl.u4.b {
    public final Runnable runnable;

    public RunnableContinuation(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void a(boolean z, Object obj, Object obj2) {
        com.applovin.impl.u4.b(this.runnable, z, obj, obj2);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        this.runnable.run();
        return Tasks.forResult(null);
    }
}
