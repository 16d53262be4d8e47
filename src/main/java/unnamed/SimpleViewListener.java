/*
 * Gives ViewCallback a handle method that does nothing, for subclasses to override when needed.
 */
package unnamed;

import android.view.View;

public abstract class SimpleViewListener implements ViewCallback {
    @Override
    public void handle(View view) {
    }
}
