/*
 * Callable that, when called, builds a Bundle with a "fatal" flag of 1 and the given timestamp,
 * hands it to the owner's k field via e, and returns null.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class FatalEventTask implements Callable {
    public final com.google.firebase.crashlytics.internal.common.a owner;
    public final long timestamp;

    public FatalEventTask(com.google.firebase.crashlytics.internal.common.a owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        Bundle params = new Bundle();
        params.putInt("fatal", 1);
        params.putLong("timestamp", timestamp);
        owner.k.e(params);
        return null;
    }
}
