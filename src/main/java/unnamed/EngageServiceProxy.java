/*
 * Passes the IBinder and the string unchanged to the zza constructor and adds no behaviour of its
 * own.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.engage.zza;

public final class EngageServiceProxy extends zza implements EngageServiceApi {
    public EngageServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
