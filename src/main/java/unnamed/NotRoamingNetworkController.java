/*
 * WorkManager constraint controller for the not-roaming network requirement, reporting constraint
 * id 7 from a(). b picks work specs whose required network type is NOT_ROAMING. c decides from a
 * NetworkState whether that work is still blocked.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;

public final class NotRoamingNetworkController extends androidx.work.impl.constraints.controllers.a {

    public static final String TAG;

    public final int constraintId;

    static {
        String tag = WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr");
        TAG = tag;
    }

    public NotRoamingNetworkController(ConstraintStateTracker tracker) {
        super(tracker);
        constraintId = 7;
    }

    @Override
    public final int a() {
        return constraintId;
    }

    @Override
    public final boolean b(WorkSpec spec) {
        boolean required;
        if (spec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING) {
            required = true;
        } else {
            required = false;
        }

        return required;
    }

    @Override
    public final boolean c(Object value) {
        // Returns true while the constraint is unmet. Before API 24 only connectivity counts, and
        // a log line says so. From API 24 on, the network must be both connected and not roaming
        // for false.
        NetworkState state = (NetworkState) value;
        boolean connected = state.isConnected;
        boolean constrained = true;
        if (Build.VERSION.SDK_INT < 24) {
            WorkLogger.get().log(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            if (connected) {
                constrained = false;
            }
        } else {
            if (connected) {
                if (state.isNotRoaming) {
                    constrained = false;
                }
            }
        }

        return constrained;
    }
}
