/*
 * Runnable that updates a TaskHolder2 later, with the mode choosing what it does to the holder's
 * pending and current fields.
 */
package unnamed;

import java.util.Objects;

public final class DeferredAssign implements Runnable {

    public final TaskHolder2 target;

    public final int mode;

    public DeferredAssign(TaskHolder2 target, int mode) {
        this.mode = mode;
        // Both branches store the same target, so a null target fails at once with a
        // NullPointerException rather than later in run.
        switch (this.mode) {
            case 0:
                Objects.requireNonNull(target); this.target = target;
                break;
            default:
                Objects.requireNonNull(target); this.target = target;
        }

    }

    // Mode 0 moves the pending value into the current one; any other mode clears the pending value.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                TaskHolder2 target = this.target;

                target.current = target.pending;
                break;
            }
            default: {
                this.target.pending = null;
            }
        }
    }
}
