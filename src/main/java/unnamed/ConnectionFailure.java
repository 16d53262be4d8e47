package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Pairs a ConnectionResult with an integer error code. The constructor rejects a null result
 * through Preconditions.checkNotNull before storing either value.
 */
public final class ConnectionFailure {

    public final ConnectionResult result;

    public final int errorCode;

    public ConnectionFailure(ConnectionResult result, int errorCode) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(result);
        this.result = result;
        this.errorCode = errorCode;
    }
}
