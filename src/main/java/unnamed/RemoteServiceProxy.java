/*
 * Client-side Binder proxy: each create method writes its arguments into the Parcel from zza(),
 * passes it with a fixed code to zzB, and wraps the strong binder read from the reply as a
 * RemoteBinder. The four methods differ only in their arguments and codes (7, 8, 2 and 4), so the
 * write order in each must match what the service reads for that code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class RemoteServiceProxy extends zza {
    public final RemoteBinder createWithFlags(ObjectWrapper objectWrapper, String str, boolean z, long j) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        // Parcel has no boolean write here, so the flag is sent as int 1 or 0.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        // The binder is read before recycle, because a recycled Parcel must not be read again.
        Parcel reply = zzB(7, data);
        RemoteBinder asRemoteBinder = ObjectWrapper.toRemoteBinder(reply.readStrongBinder());
        reply.recycle();
        return asRemoteBinder;
    }

    public final RemoteBinder createWithTarget(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        // The second wrapper is written after the int, and this order is part of the code-8
        // layout.
        zzc.zze(data, objectWrapper2);
        Parcel reply = zzB(8, data);
        RemoteBinder asRemoteBinder = ObjectWrapper.toRemoteBinder(reply.readStrongBinder());
        reply.recycle();
        return asRemoteBinder;
    }

    public final RemoteBinder createForName(ObjectWrapper objectWrapper, String str, int i) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = zzB(2, data);
        RemoteBinder asRemoteBinder = ObjectWrapper.toRemoteBinder(reply.readStrongBinder());
        reply.recycle();
        return asRemoteBinder;
    }

    public final RemoteBinder createByCode(ObjectWrapper objectWrapper, String str, int i) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, objectWrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = zzB(4, data);
        RemoteBinder asRemoteBinder = ObjectWrapper.toRemoteBinder(reply.readStrongBinder());
        reply.recycle();
        return asRemoteBinder;
    }

    public RemoteServiceProxy(IBinder iBinder, String str) {
        // The binder and the interface descriptor string are passed to the base class.
        super(iBinder, str);
    }
}
