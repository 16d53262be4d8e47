/*
 * Sends a Bundle to a remote receiver service through the binder held in remote, which must be
 * assigned before sendBundle is called.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReceiverServiceProxy implements ReceiverService {
    public IBinder remote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final int sendBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
            // The 1 marks a non-null parcelable ahead of its contents, and the receiving side must
            // read this same layout.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            asBinder().transact(1, data, reply, 0);
            // readException rethrows any error the remote side reported before the int result is
            // read; the finally block recycles both parcels on either path.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
