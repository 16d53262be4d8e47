/*
 * Returns whatever IBinder sits in its public field, null until one is set.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements android.os.IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
