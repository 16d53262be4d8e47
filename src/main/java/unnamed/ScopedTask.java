package unnamed;

/**
 * Declares two accessors, a scope handle and an active flag.
 */
public interface ScopedTask {
    ActiveJobHandle getScope();

    boolean isActive();
}
