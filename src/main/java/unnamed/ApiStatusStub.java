/*
 * Implements StatusCallback over an IBinder, handing the binder and string unchanged to zaa.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class ApiStatusStub extends zaa implements StatusCallback {
    public ApiStatusStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
