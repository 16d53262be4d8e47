/*
 * Acts as its own scope: getScope returns this same instance, isActive always reports true, and l
 * always returns false.
 */
package unnamed;

public final class ActiveJobHandle
extends kotlinx.coroutines.internal.a
implements ScopedTask {
    @Override
    public final ActiveJobHandle getScope() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean l() {
        return false;
    }
}
