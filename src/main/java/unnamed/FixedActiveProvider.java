/*
 * Returns the ActiveJobHandle given at construction as its scope and always reports that it is not
 * active.
 */
package unnamed;

public final class FixedActiveProvider implements ScopedTask {
    public final ActiveJobHandle delegate;

    public FixedActiveProvider(ActiveJobHandle activeJobHandle) {
        this.delegate = activeJobHandle;
    }

    @Override
    public final ActiveJobHandle getScope() {
        return this.delegate;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
