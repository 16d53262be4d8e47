/*
 * Single-method callback receiving an event name, a label and a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleEventListener {
    public void onEvent(String event, String label, Bundle bundle);
}
