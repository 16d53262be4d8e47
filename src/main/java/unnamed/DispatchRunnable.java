/*
 * Wraps an h4 target and an action code, so one Runnable class can defer any of three static h4
 * calls, for example by posting it to a handler.
 */
package unnamed;

import com.applovin.impl.h4;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final h4 target;

    public DispatchRunnable(h4 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Action 0 calls h4.b, 1 calls h4.g, and any other value falls through to h4.f.
        switch (action) {
            case 0: {
                h4.b(target);
                break;
            }
            case 1: {
                h4.g(target);
                break;
            }
            default: {
                h4.f(target);
            }
        }
    }
}
