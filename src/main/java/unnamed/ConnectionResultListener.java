/*
 * Callback for a Google Play services ConnectionResult, through a single method.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionResultListener {
    void onConnectionResult(ConnectionResult connectionResult);
}
