package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceBase implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    /**
     * Stores the remote binder and descriptor unchanged. asBinder returns that same binder.
     */
    public RemoteInterfaceBase(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    // One-way transaction; the parcel is always recycled.
    public final void transactAndRecycle(int code, Parcel data) throws RemoteException {
        try {
            // No reply parcel is expected, so null is passed and the caller does not wait for
            // the result.
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
