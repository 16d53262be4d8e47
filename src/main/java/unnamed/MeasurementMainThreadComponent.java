/*
 * Measurement component that creates its three runnables up front and builds its handler on the
 * main looper only when ensureHandler is first called.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.internal.measurement.zzcn;

public final class MeasurementMainThreadComponent extends MeasurementComponentBase {
    public boolean enabled = true;
    public final ComponentTask taskRunnable = new ComponentTask(this);
    public final ComponentTimeoutTask timeoutRunnable = new ComponentTimeoutTask(this);
    public final TaggedHolder2 refreshRunnable = new TaggedHolder2(this, 27);
    public zzcn handler;

    public MeasurementMainThreadComponent(Controller controller) {
        super(controller);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final void ensureHandler() {
        verifyInitialized();
        // ensureHandler can be called repeatedly; the handler is created only while it is still
        // null.
        if (handler == null) {
            handler = new zzcn(Looper.getMainLooper());
        }
    }
}
