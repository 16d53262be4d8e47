/*
 * Callback with one method that receives a Play services Status result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusCallback2 {
    void onStatusResult(Status status);
}
