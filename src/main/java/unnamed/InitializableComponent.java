/*
 * Base for measurement components that must be initialized exactly once before use. The
 * constructor and a successful initialize each increment a field on the shared measurement object.
 */
package unnamed;

public abstract class InitializableComponent extends MeasurementTask {
    public boolean initialized;

    public InitializableComponent(com.google.android.gms.measurement.internal.d dVar) {
        super(dVar);
        this.measurement.r++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            ThrowHelper2.throwIllegalState("Not initialized");
        }
    }

    public final void initialize() {
        if (!this.initialized) {
            // onInitialize runs before the flag is set, so if it throws the component stays
            // uninitialized and initialize can be called again.
            onInitialize();
            this.measurement.s++;
            this.initialized = true;
            return;
        }
        ThrowHelper2.throwIllegalState("Can't initialize twice");
    }

    public abstract void onInitialize();
}
