/*
 * Binder-side base for a device-orientation listener interface, built on the location library's
 * zzb base with a null argument; asInterface turns an IBinder into a DeviceOrientationListener for
 * callers.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzb;

public abstract class DeviceOrientationListenerStub extends zzb implements DeviceOrientationListener {
    @Override
    public final boolean zza(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        throw null;
    }

    protected DeviceOrientationListenerStub() {
        super(null);
    }

    public static DeviceOrientationListener asInterface(IBinder iBinder) {
        // A same-process implementation registered under this descriptor is returned as is, and
        // any other binder gets a proxy carrying the same descriptor.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        if (iInterface instanceof DeviceOrientationListener) {
            return (DeviceOrientationListener)iInterface;
        }
        return new DeviceOrientationListenerProxy(iBinder, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
