/*
 * Contract for objects that take a Bundle to restore their state.
 */
package unnamed;

import android.os.Bundle;

public interface StateRestorable {
    void restoreState(Bundle bundle);
}
