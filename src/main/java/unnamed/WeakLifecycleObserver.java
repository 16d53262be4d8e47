/*
 * Runs a data binding's pending bindings when its lifecycle owner starts, holding the binding only
 * weakly so the observer doesn't keep it alive.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;

import java.lang.ref.WeakReference;

public final class WeakLifecycleObserver implements LifecycleAware {

    public final WeakReference reference;

    public WeakLifecycleObserver(ViewDataBindingBase viewDataBindingBase) {
        this.reference = new WeakReference(viewDataBindingBase);
    }

    @LifecycleEventHandler(Lifecycle$Event.ON_START)
    public void onStart() {
        ViewDataBindingBase viewDataBindingBase = (ViewDataBindingBase) this.reference.get();
        if (viewDataBindingBase != null) {
            // While bindings are already running, a rebind is requested instead of calling
            // executeBindings again. The flag is set around the call to mark that window.
            boolean z10 = viewDataBindingBase.inExecution;
            if (z10) {
                viewDataBindingBase.requestRebind();
            } else if (viewDataBindingBase.hasPendingBindings()) {
                viewDataBindingBase.inExecution = true;
                viewDataBindingBase.executeBindings();
                viewDataBindingBase.inExecution = false;
            }
        }
    }
}
