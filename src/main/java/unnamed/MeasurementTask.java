/*
 * Abstract base that keeps a measurement owner and passes the owner's l field to the TypedHolder
 * constructor.
 */
package unnamed;

public abstract class MeasurementTask extends TypedHolder {
    public final com.google.android.gms.measurement.internal.d measurement;

    public MeasurementTask(com.google.android.gms.measurement.internal.d owner) {
        super(owner.l);
        this.measurement = owner;
    }
}
