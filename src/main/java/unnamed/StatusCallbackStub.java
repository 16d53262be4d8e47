/*
 * Binder stub for the IStatusCallback interface. asInterface gives back the local StatusCallback
 * when the binder lives in this process, otherwise an ApiStatusStub proxy around it, and a null
 * binder stays null. zaa handles transaction code 1 by reading a Status from the parcel and
 * passing it to onResult.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class StatusCallbackStub extends zab implements StatusCallback {
    public StatusCallbackStub() {
        super("com.google.android.gms.common.api.internal.IStatusCallback");
    }

    public static StatusCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.api.internal.IStatusCallback");
        if (queryLocalInterface instanceof StatusCallback) {
            return (StatusCallback) queryLocalInterface;
        }
        return new ApiStatusStub(iBinder, "com.google.android.gms.common.api.internal.IStatusCallback");
    }

    @Override
    public final boolean zaa(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            Status status = (Status) zac.zaa(parcel, Status.CREATOR);
            zac.zad(parcel);
            onResult(status);
            return true;
        }
        // Any other transaction code is left unhandled by returning false.
        return false;
    }
}
