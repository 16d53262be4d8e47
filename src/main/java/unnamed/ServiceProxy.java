/*
 * Client-side Binder proxy for a multi-instance invalidation service. Each call writes the
 * interface descriptor and then its arguments into a pooled Parcel, and transacts with code 1 to
 * register, 2 to unregister and 3 to broadcast. Register and unregister block and rethrow any
 * exception the service wrote into the reply, while broadcast is one-way.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements IMultiInstanceInvalidationService {
    public IBinder remote;

    @Override
    public final void unregisterCallback(InvalidationCallback invalidationCallback, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IMultiInstanceInvalidationService.DESCRIPTOR);
            obtain.writeStrongInterface(invalidationCallback);
            obtain.writeInt(i);
            
            // Flag 0 makes this a blocking call, and readException then raises a failure reported
            // by the service as a local exception.
            this.remote.transact(2, obtain, obtain2, 0);
            
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final int registerCallback(InvalidationCallback invalidationCallback, String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IMultiInstanceInvalidationService.DESCRIPTOR);
            obtain.writeStrongInterface(invalidationCallback);
            obtain.writeString(str);
            
            this.remote.transact(1, obtain, obtain2, 0);
            
            obtain2.readException();
            // Returns the int the service wrote after the exception header.
            return obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void broadcastInvalidation(int i, String[] strArr) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IMultiInstanceInvalidationService.DESCRIPTOR);
            obtain.writeInt(i);
            obtain.writeStringArray(strArr);
            
            // Flag 1 is the one-way flag, so no reply parcel is passed and the caller neither
            // waits nor sees errors from the service.
            this.remote.transact(3, obtain, (Parcel) null, 1);
            
        } finally {
            obtain.recycle();
        }
    }
}
