/*
 * Adapts a KeyEventHost to SuperKeyEventDispatcher by passing each key event to the host and
 * returning its result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements SuperKeyEventDispatcher {
    public final KeyEventHost host;

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return this.host.superDispatchKeyEvent(event);
    }

    public KeyEventForwarder(KeyEventHost host) {
        this.host = host;
    }
}
