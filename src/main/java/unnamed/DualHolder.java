/*
 * Immutable pair of an activity-result contract and the callback that receives its result, both
 * set once in the constructor.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class DualHolder {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    /**
     * Constructs a DualHolder with the supplied ActivityResultContract and
     * ActivityResultCallback.
     */
    public DualHolder(ActivityResultContract contract, ActivityResultCallback callback) {
        this.callback = callback;
        this.contract = contract;
    }
}
