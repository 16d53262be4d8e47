/*
 * Wraps an IBinder and its interface descriptor by passing both unchanged to the zaa superclass.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class ServiceBinderProxy extends zaa {
    public ServiceBinderProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
