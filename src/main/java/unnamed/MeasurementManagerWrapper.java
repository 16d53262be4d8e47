/*
 * Builds the common measurement implementation around the platform MeasurementManager for a given
 * Context.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;

import androidx.privacysandbox.ads.adservices.measurement.MeasurementManagerImplCommon;

public final class MeasurementManagerWrapper extends MeasurementManagerImplCommon {
    public MeasurementManagerWrapper(Context context) {
        super(getManager(context));
    }

    private static MeasurementManager getManager(Context context) {
        android.adservices.measurement.MeasurementManager obj = android.adservices.measurement.MeasurementManager.get(context);
        // Calling getClass on a null result throws NullPointerException, so the superclass never
        // receives null.
        obj.getClass();
        return obj;
    }
}
