/*
 * Binder client proxy whose methods each build a request with zza() and send it through zzB under
 * their own transaction code. Code 1 reads a strong binder and wraps it with RemoteBinders, and
 * code 2 reads an int. Each method recycles the reply parcel after reading its one value.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;

public final class ParcelServiceProxy extends zza implements ResultService {
    public ParcelServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final RemoteBinder zzd() throws RemoteException {
        Parcel reply = zzB(1, zza());
        RemoteBinder result = RemoteBinders.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final int zze() throws RemoteException {
        Parcel reply = zzB(2, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
