/*
 * Forwards its permit count and acquired count unchanged to the superclass constructor.
 */
package unnamed;

public final class PermitSemaphore extends kotlinx.coroutines.sync.b implements SuspendingSemaphore {

    public PermitSemaphore(int permits, int acquired) {
        super(permits, acquired);
    }

}
