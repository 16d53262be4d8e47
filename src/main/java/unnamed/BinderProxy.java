package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class BinderProxy extends zaa {
    /**
     * Passes the binder and descriptor straight through to zaa.
     */
    public BinderProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
